package com.evnovo.tournament.util;

import static org.junit.Assert.*;

import com.evnovo.MainOutput;
import org.junit.Test;

public class IdsTest {

	/** RandomTokens.main prints its string twice and the random algorithm; UniqueIds adds the name's hex codes to the time. */
	@Test
	public void randomTokensMainAndUniqueIds() throws Exception {
		String[] lines = MainOutput.of(() -> RandomTokens.main(new String[0])).split("\n");
		assertEquals("dsa\tfds", lines[0]);
		assertEquals("dsa", lines[1]);
		assertEquals("dsa\tfds", lines[2]);
		assertEquals("dsa", lines[3]);
		assertEquals(new java.security.SecureRandom().getAlgorithm(), lines[4].trim());

		long before = System.currentTimeMillis() * 1000;
		long id = UniqueIds.nextMicros("ab"); // "ab" -> hex 6162 = 24930
		long hexId = UniqueIds.parseHex(UniqueIds.nextHexMicros("ab"));
		long after = System.currentTimeMillis() * 1000;
		for (long v : new long[] { id, hexId }) {
			assertEquals(0, (v - 24930) % 1000);
			assertTrue(v - 24930 >= before && v - 24930 <= after);
		}
	}
}
