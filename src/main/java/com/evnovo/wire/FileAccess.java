/*
 * Describes an access entry with a label, owner and three integers, plus level and access-code
 * constants, and converts it to and from bytes through ByteStream in a fixed field order.
 */
package com.evnovo.wire;

import com.evnovo.io.ByteStream;

public class FileAccess {


	public static final int LEVEL_NONE = 0;
	public static final int LEVEL_LOW = 1;
	public static final int LEVEL_MID = 2;
	public static final int LEVEL_HIGH = 3;
	public static final int LEVEL_MAX = 4;

	public static final String ACCESS_WRITE = "W";
	public static final String ACCESS_BLOCK = "B";
	public static final String ACCESS_READ_WRITE = "RW";
	public static final String ACCESS_READ_BLOCK = "RB";
	public static final String ACCESS_READ = "R";

	public String label;
	public String owner;
	public int kind;
	public int level;
	public int priority;

	public byte[] toBytes() {

		// The buffer starts at 100 bytes; the order label, owner, kind, level, priority must match
		// fromBytes exactly, or every later field is misread.
		ByteStream out = new ByteStream(100);
		out.writeString(label);
		out.writeString(owner);
		out.writeInt(kind);
		out.writeInt(level);
		out.writeInt(priority);
		out.flush();
		return out.buffer;

	}

	public void fromBytes(byte[] bytes) {
		ByteStream in = new ByteStream(bytes);
		label = in.readString();
		owner = in.readString();
		kind = in.readInt();
		level = in.readInt();
		priority = in.readInt();

	}

}
