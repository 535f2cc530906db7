/*
 * Runs console checks of BinaryCodec and HeaderWriter. main runs the chunking, round-trip and
 * header checks, then the large-payload round trip, in that order. Each check prints sizes and values for a person to read, and
 * nothing is asserted. Each check builds its own codec and in-memory streams, so no state is
 * shared between them.
 */
package com.evnovo.b.a.io;

import com.evnovo.io.ByteStream;
import com.evnovo.io.HeaderWriter;
import com.evnovo.net.Packet;
import com.evnovo.wire.Message;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class PacketTest {

	public static void main(String[] args) throws IOException {
		System.out.println("test 1-----------------------------");
		testChunking();
		System.out.println("test 2-----------------------------");
		testMessageRoundTrip();
		System.out.println("test 3-----------------------------");
		testHeader();
		System.out.println("test 4-----------------------------");
		testLargePayload();
	}

	/**
	 * 65535 is the largest unsigned 16-bit value, so the printed size shows whether the header
	 * keeps the full range.
	 */
	private static void testHeader() throws IOException {
		byte[] header = HeaderWriter.fieldHeader((short) 1, (short) 65535);

		printHeader(header);
	}

	public static void printHeader(byte[] header) throws IOException {
		ByteArrayInputStream in = new ByteArrayInputStream(header);
		BufferedInputStream stream;
		stream = new BufferedInputStream(in);

		// The mask keeps each read in 0..255, and high<<8|low rebuilds a big-endian unsigned
		// short. Bytes 0xFF,0xFF give 65535. At end of stream, read's -1 becomes 255 after
		// masking.
		int b1 = stream.read() & 0xFF;
		int b2 = stream.read() & 0xFF;
		int type = ((b1 << 8) | ((b2 << 0)));

		int b3 = stream.read() & 0xFF;
		int b4 = stream.read() & 0xFF;
		int size = ((b3 << 8) | ((b4 << 0)));

		System.out.println("type: " + type);
		System.out.println("size: " + size);
	}

	public static void testMessageRoundTrip() throws IOException {
		BinaryCodec codec = new BinaryCodec();

		// init packet
		byte[] msgData = new byte[BinaryCodec.MAX_CHUNK_SIZE * 2];

		// we pack into output stream
		byte[] packet = codec.serialize(new Message(2, 2, "asdqqqqqqq", "MAIN_ROOM", msgData));

		// we unpack from input stream
		ByteArrayInputStream in = new ByteArrayInputStream(packet);
		BufferedInputStream bufferedInputStream = new BufferedInputStream(in);

		System.out.println("msg data : " + packet.length);
		// A correct round trip prints a payload length equal to msgData.length.
		Packet msg = codec.parse(bufferedInputStream);
		System.out.println("msg data : " + msg.getPayload());
		if (msg.getPayload() != null) {
			System.out.println("msg data : " + msg.getPayload().length);
		}
	}

	public static void testLargePayload() throws IOException {
		System.out.println("--- test 4 ---");

		BinaryCodec codec = new BinaryCodec();
		// 0x40000 is 262144 bytes, each set to 1 below.
		int byteArrayItems = 0x40000;
		ByteStream packet = new ByteStream(12 + byteArrayItems + 4 + 9);

		byte[] b1 = new byte[byteArrayItems];
		for (int i = 0; i < b1.length; i++) {
			b1[i] = 0x1;
		}

		// write a long, a byte array and a string to the stream
		long l = 786432L;
		packet.writeLong(l);
		packet.writeBytes(b1);
		packet.writeString("TEST_NODE");

		// Takes the bytes written as the payload.
		packet.finish();
		byte[] msgData = packet.buffer;

		// we pack into output stream
		byte[] buffer = codec.serialize(new Message(2, 2, "asdqqqqqqq", "MAIN_ROOM", msgData));

		// we unpack from input stream
		ByteArrayInputStream in = new ByteArrayInputStream(buffer);
		BufferedInputStream bufferedInputStream = new BufferedInputStream(in);

		// Packet should unpack without exceptions
		System.out.println("msg data : " + buffer.length);
		Packet msg = codec.parse(bufferedInputStream);
		System.out.println("msg data : " + msg.getPayload());
		if (msg.getPayload() != null) {
			System.out.println("msg data : " + msg.getPayload().length);
		}

		// Reads back in the same order the values were written. Expected output: l 786432, an
		// array of 262144 ones, rid TEST_NODE.
		ByteStream ps = new ByteStream(msg.getPayload());
		long l1 = ps.readLong();
		byte[] b2 = ps.readBytes();
		String rid = ps.readString();

		System.out.println("l: " + l1);
		System.out.println("b1.length: " + b2.length);
		System.out.println("Arrays.toString(b1): " + Arrays.toString(b2));
		System.out.println("rid: " + rid);
	}

	public static void testChunking() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		BinaryCodec codec = new BinaryCodec();
		// Writes 2*MAX_CHUNK_SIZE + 1000 bytes.
		codec.writeChunks(new byte[BinaryCodec.MAX_CHUNK_SIZE * 2 + 1000], out);

		// Integer division counts only whole blocks of MAX_CHUNK_SIZE + 4 output bytes. x is the
		// remainder modulo MAX_CHUNK_SIZE.
		int chunks = out.toByteArray().length / (BinaryCodec.MAX_CHUNK_SIZE + 4);

		int x = out.toByteArray().length % (BinaryCodec.MAX_CHUNK_SIZE);
		System.out.println("out.toByteArray().length: " + (out.toByteArray().length));
		System.out.println("chunks: " + (chunks));
		System.out.println("x: " + (x));

		// Always 1.
		chunks = BinaryCodec.MAX_CHUNK_SIZE / BinaryCodec.MAX_CHUNK_SIZE;
		System.out.println("chunks: " + (chunks));
	}
}
