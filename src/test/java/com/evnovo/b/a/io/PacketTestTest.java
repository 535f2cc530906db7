package com.evnovo.b.a.io;

import static org.junit.Assert.assertTrue;

import com.evnovo.MainOutput;
import org.junit.Test;

public class PacketTestTest {

	/** The codec self-check prints the sizes and values of its four tests, test 4 included. */
	@Test
	public void mainPrintsItsFourTests() throws Exception {
		String text = MainOutput.of(() -> PacketTest.main(new String[0]));
		String[] expected = { "out.toByteArray().length: 132082", "chunks: 2", "x: 1012", "chunks: 1",
				"msg data : 131133", "msg data : 131070", "type: 1", "size: 65535", "--- test 4 ---",
				"msg data : 262244", "msg data : 262169", "l: 786432", "b1.length: 262144", "rid: TEST_NODE" };
		int from = 0;
		for (String line : expected) {
			int at = text.indexOf(line + "\n", from);
			assertTrue("missing in order: " + line, at >= 0);
			from = at + line.length();
		}
	}
}
