/*
 * Holds the sound id played when a private message arrives.
 */
package com.evnovo.gc.jvc;

public abstract class RoomConstants {

	public static final int	CHAT_TYPE		= 6;
}
