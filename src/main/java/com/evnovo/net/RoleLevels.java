/*
 * Defines the numeric rank values that RoomPermissions compares against.
 */
package com.evnovo.net;

public class RoleLevels {
	public static final int ROLE_PLAYER = 0;
	public static final int ROLE_MODERATOR = 3;
	public static final int ROLE_ADMIN = 7;
}
