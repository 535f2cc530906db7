/*
 * Converts ints, shorts and longs to big-endian byte arrays and back, in the same byte order that
 * ByteStream writes.
 */
package com.evnovo.io;

/** Numbers to and from big-endian bytes. */
public class ByteUtils {

	public static byte[] toBytes(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}

	public static byte[] toBytes(short value) {
		return new byte[] { (byte) (value >>> 8), (byte) value };
	}

	public static byte[] toBytes(long value) {
		byte[] result = new byte[8];
		for (int i = 0; i < 8; i++) {
			result[i] = (byte) (value >>> (56 - 8 * i));
		}
		return result;
	}

	/** reads 2 or 4 bytes, high byte first */
	public static int toInt(byte[] data) {
		// Masking with 0xFF stops a negative byte from sign-extending. For example, {0x01, 0x02}
		// gives 258. An input longer than 4 bytes keeps only its last 4.
		int value = 0;
		for (byte b : data) {
			value = (value << 8) | (b & 0xFF);
		}
		return value;
	}

	public static long toLong(byte[] data) {
		long value = 0;
		for (byte b : data) {
			value = (value << 8) | (b & 0xFF);
		}
		return value;
	}
}
