/*
 * Prints messages to standard output, prefixed with a class name, only while the static DEBUG flag
 * is true; the flag starts false.
 */
package com.evnovo.jb.client;

public class DebugLog {

 public static boolean DEBUG = false;

 public static void log (Class cl, String mes) {
  if (DEBUG) {
   System.out.println(cl.getName() + ": " + mes);
  }
 }

 /**
  * Uses the runtime class of c, so a subclass instance logs under the subclass name.
  */
 public static void log (Object c, String mes) {
  if (DEBUG) {
   System.out.println(c.getClass().getName() + ": " + mes);
  }
 }
}
