package com.evnovo.io;

import static org.junit.Assert.*;

import org.junit.Test;

public class ByteStreamTest {

	/** Every type reads back as written, null string/bytes read back as null, after growing past the capacity. */
	@Test
	public void roundTripsItsTypesAndNulls() {
		ByteStream out = new ByteStream(0);
		out.writeInt(-7);
		out.writeLong(1L << 40);
		out.writeDouble(2.5);
		out.writeBoolean(true);
		out.writeString("Müller");
		out.writeString(null);
		out.writeBytes(new byte[] { 1, 2, 3 });
		out.writeBytes(null);
		out.flush();
		out.writeInt(42); // writing goes on after flush
		out.finish();
		assertEquals(4 + 8 + 8 + 1 + (4 + 7) + 4 + (4 + 3) + 4 + 4, out.buffer.length);
		assertArrayEquals(new byte[] { -1, -1, -1, -7 }, java.util.Arrays.copyOf(out.buffer, 4)); // big-endian

		ByteStream in = new ByteStream(out.buffer);
		assertEquals(-7, in.readInt());
		assertEquals(1L << 40, in.readLong());
		assertEquals(2.5, in.readDouble(), 0);
		assertTrue(in.readBoolean());
		assertEquals("Müller", in.readString());
		assertNull(in.readString());
		assertArrayEquals(new byte[] { 1, 2, 3 }, in.readBytes());
		assertNull(in.readBytes());
		assertEquals(42, in.readInt());
	}
}
