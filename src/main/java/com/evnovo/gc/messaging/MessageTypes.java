/*
 * Integer codes tagging sent payloads and matched against incoming packet flags.
 */
package com.evnovo.gc.messaging;

public class MessageTypes {
  public static final int TYPE_STRING = 3;
  public static final int TYPE_BYTES = 5;
  public static final int TYPE_INT = 11;
  public static final int TYPE_BOOL = 12;
}
