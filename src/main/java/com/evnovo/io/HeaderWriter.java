package com.evnovo.io;

/** The 4-byte field header: 2 bytes tag, then 2 bytes length, unsigned, high byte first. */
public class HeaderWriter {

	public static byte[] fieldHeader(short tag, short length) {
		return new byte[] { (byte) (tag >>> 8), (byte) tag, (byte) (length >>> 8), (byte) length };
	}
}
