/*
 * Declares an empty public class with no fields or methods.
 */
package com.evnovo.net;

public class Placeholder {
}
