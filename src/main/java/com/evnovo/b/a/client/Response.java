/*
 * Abstract base for responses: subclasses implement execute, which may throw, and return a
 * RoomInfo whose defaults are MAIN_ROOM, id -1 and no flags.
 */
package com.evnovo.b.a.client;

public abstract class Response
{
	public static String RID = "RID";
	public static String CODE = "CODE";
	public static String RESULT = "RESULT";

	public class RoomInfo
	{
		public String name = "MAIN_ROOM";
		public int roomId = -1;
		public int flags = 0;
	}

	public abstract void execute() throws Exception;

	public abstract RoomInfo getInfo();
}
