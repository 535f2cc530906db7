/*
 * A room or table definition as the client sends it in a type 21 message (InfoCodec writes the
 * fields in this order). For a new table: name is the table's id (its description), title the
 * parent room, text the owner, id the most players, type the room type code, state the number of
 * seats, flags 0 and data extra bytes.
 */
package com.evnovo.net;

public class BaseInfo {
	public int id;
	public int type;
	public int state;
	public int flags;
	public String name;
	public String title;
	public String text;
	public byte[] data;
}
