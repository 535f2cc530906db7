/*
 * Exercises the packet codecs: the PacketTest self-check must print known lines in order,
 * LegacyCodec must decode back-to-back frames delivered in small reads, and BinaryCodec must
 * reject a truncated frame with EOFException.
 */
package com.evnovo.b.a.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.util.Arrays;

import com.evnovo.MainOutput;
import com.evnovo.net.Packet;
import com.evnovo.wire.Message;
import org.junit.Test;

public class PacketTestTest {

	/** The codec self-check prints the sizes and values of its four tests, test 4 included. */
	@Test
	public void mainPrintsItsFourTests() throws Exception {
		String text = MainOutput.of(() -> PacketTest.main(new String[0]));
		String[] expected = { "out.toByteArray().length: 132082", "chunks: 2", "x: 1012", "chunks: 1",
				"msg data : 131133", "msg data : 131070", "type: 1", "size: 65535", "--- test 4 ---",
				"msg data : 262244", "msg data : 262169", "l: 786432", "b1.length: 262144", "rid: TEST_NODE" };
		// Lines are matched in order but not adjacently: each must be followed by a newline and
		// start at or after the end of the previous match, so other output may sit between them.
		int from = 0;
		for (String line : expected) {
			int at = text.indexOf(line + "\n", from);
			assertTrue("missing in order: " + line, at >= 0);
			from = at + line.length();
		}
	}

	/** LegacyCodec reads back two of its own frames that arrive a few bytes at a time. */
	@Test
	public void legacyCodecReadsItsOwnFramesInPieces() throws Exception {
		LegacyCodec codec = new LegacyCodec();
		byte[] payload = new byte[40000];
		Arrays.fill(payload, (byte) 5);
		Message first = new Message(2, 3, "Zürich", "Jörg", payload);
		first.setType(300);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(codec.serialize(first));
		out.write(codec.serialize(new Message(9, "T1", "bob", new byte[] { 1 })));
		// The wrapped stream hands out at most 1000 bytes per read and reports nothing available,
		// so the 40000-byte payload takes at least 40 reads and the codec cannot rely on
		// available() to tell that a frame has fully arrived.
		BufferedInputStream in = new BufferedInputStream(new ByteArrayInputStream(out.toByteArray()) {
			public int read(byte[] b, int off, int len) {
				return super.read(b, off, Math.min(len, 1000));
			}

			public int available() {
				return 0;
			}
		});
		Packet p = codec.parse(in);
		assertEquals(2, p.getVersion());
		assertEquals(3, p.getFlags());
		assertEquals(300, p.getType());
		assertEquals("Zürich", p.getDestination());
		assertEquals("Jörg", p.getSender());
		assertArrayEquals(payload, p.getPayload());
		// The second parse must start exactly where the first frame ended, or the start of this
		// frame would be lost.
		p = codec.parse(in);
		assertEquals(9, p.getVersion());
		assertEquals("bob", p.getSender());
	}

	/** A BinaryCodec frame cut short ends in an error, not in a message padded with 0xFF. */
	@Test(expected = EOFException.class)
	public void binaryCodecFailsOnAFrameCutShort() throws Exception {
		byte[] frame = new BinaryCodec().serialize(new Message(2, new byte[10]));
		// Dropping the last three bytes leaves the frame short of its full length.
		new BinaryCodec().parse(new BufferedInputStream(new ByteArrayInputStream(Arrays.copyOf(frame, frame.length - 3))));
	}
}
