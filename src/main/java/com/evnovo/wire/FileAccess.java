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

		ByteStream i;
		i = new ByteStream(100);
		i.writeString(label);
		i.writeString(owner);
		i.writeInt(kind);
		i.writeInt(level);
		i.writeInt(priority);
		i.flush();
		return i.buffer;

	}

	public void fromBytes(byte[] bytes) {
		ByteStream o;
		o = new ByteStream(bytes);
		label = o.readString();
		owner = o.readString();
		kind = o.readInt();
		level = o.readInt();
		priority = o.readInt();

	}

}
