package com.evnovo.io;

import java.nio.charset.StandardCharsets;

/**
 * A big-endian byte stream: built with a capacity it writes, built on an array it reads.
 * int 4 bytes, long 8, double 8, boolean 1; a string is a byte count and its UTF-8 bytes, a byte
 * array a count and the bytes; the count -1 stands for null. After flush (or finish) {@link #buffer}
 * holds exactly the bytes written so far.
 */
public class ByteStream {

	/** the bytes written (after flush) or the bytes read */
	public byte[] buffer;
	/** the same array as {@link #buffer} */
	public byte[] bytes;

	private byte[] data;
	private int position;

	public ByteStream(int capacity) {
		data = new byte[Math.max(capacity, 16)];
		buffer = bytes = new byte[0];
	}

	public ByteStream(byte[] input) {
		data = input;
		buffer = bytes = input;
	}

	private void ensure(int count) {
		if (position + count > data.length) {
			byte[] grown = new byte[Math.max(data.length * 2, position + count)];
			System.arraycopy(data, 0, grown, 0, position);
			data = grown;
		}
	}

	public void writeInt(int value) {
		ensure(4);
		for (int shift = 24; shift >= 0; shift -= 8) {
			data[position++] = (byte) (value >>> shift);
		}
	}

	public void writeLong(long value) {
		ensure(8);
		for (int shift = 56; shift >= 0; shift -= 8) {
			data[position++] = (byte) (value >>> shift);
		}
	}

	public void writeDouble(double value) {
		writeLong(Double.doubleToLongBits(value));
	}

	public void writeBoolean(boolean value) {
		ensure(1);
		data[position++] = (byte) (value ? 1 : 0);
	}

	public void writeBytes(byte[] value) {
		if (value == null) {
			writeInt(-1);
			return;
		}
		writeInt(value.length);
		ensure(value.length);
		System.arraycopy(value, 0, data, position, value.length);
		position += value.length;
	}

	public void writeString(String value) {
		writeBytes(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
	}

	/** makes {@link #buffer} hold exactly what was written; writing may go on */
	public void flush() {
		byte[] written = new byte[position];
		System.arraycopy(data, 0, written, 0, position);
		buffer = bytes = written;
	}

	public void finish() {
		flush();
	}

	public int readInt() {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			value = (value << 8) | (data[position++] & 0xFF);
		}
		return value;
	}

	public long readLong() {
		long value = 0;
		for (int i = 0; i < 8; i++) {
			value = (value << 8) | (data[position++] & 0xFF);
		}
		return value;
	}

	public double readDouble() {
		return Double.longBitsToDouble(readLong());
	}

	public boolean readBoolean() {
		return data[position++] != 0;
	}

	public byte[] readBytes() {
		int count = readInt();
		if (count < 0) {
			return null;
		}
		byte[] value = new byte[count];
		System.arraycopy(data, position, value, 0, count);
		position += count;
		return value;
	}

	public String readString() {
		byte[] value = readBytes();
		return value == null ? null : new String(value, StandardCharsets.UTF_8);
	}
}
