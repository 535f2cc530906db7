/*
 * Groups shared integer and string constants, which any class implementing or referencing this
 * interface sees as static finals.
 */
package com.evnovo.net;

/**
 * Protocol and client constants.
 */
public interface ProtocolConstants {
	public static final int MAX_RETRIES = 4;

	public static final int DEFAULT_TIMEOUT_MS = 5000;

	public static final int MAX_PORT = 65535;

	public static final int BUFFER_SIZE = 1024;

	public static final int PROTOCOL_VERSION = 3;

	public static final int ROOM_TYPE_DEFAULT = 1;

	public static final int MAX_PLAYERS = 11;

	/** Default room name. */
	public static final String MAIN_ROOM_NAME = "MAIN_ROOM";

	/**
	 * The same -1 that Message and DefaultPlayerInfo write as a literal default.
	 */
	public static final int NO_VALUE = -1;
}
