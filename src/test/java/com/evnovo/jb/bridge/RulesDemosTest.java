/*
 * Runs rule and score demo mains, captures what they print through MainOutput, and checks the
 * declarer, rounding that does not depend on the locale, and the timestamp lines.
 */
package com.evnovo.jb.bridge;

import static org.junit.Assert.assertEquals;

import com.evnovo.MainOutput;
import com.evnovo.jb.score.TimestampDemo;
import java.util.Locale;
import org.junit.Test;

public class RulesDemosTest {

	@Test
	public void contractPointDemoPrintsTheDeclarer() throws Exception {
		// 3NT by E-W, whose 1NT East (seat 3) bid first
		assertEquals("cp: 3\n", MainOutput.of(() -> ContractPointDemo.main(null)));
	}

	@Test
	public void roundingAndTimestampDemosPrint() throws Exception {
		assertEquals("5.3\nres: 5.3\n", MainOutput.of(() -> RoundingDemo.main(null)));
		Locale locale = Locale.getDefault();
		// The German locale uses a comma as decimal separator, yet the output must still read 5.3;
		// finally restores the default for later tests.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("5.3\nres: 5.3\n", MainOutput.of(() -> RoundingDemo.main(null)));
		} finally {
			Locale.setDefault(locale);
		}
		String[] lines = MainOutput.of(() -> TimestampDemo.main(null)).split("\n");
		assertEquals(9, lines.length);
		// lines[1], after its three-character prefix, is lines[0]'s number written in hexadecimal.
		assertEquals(Long.parseLong(lines[0].substring(3)), Long.parseLong(lines[1].substring(3), 16));
		assertEquals("max: 7fffffffffffffff", lines[3]);
		assertEquals("max: 16", lines[4]);
		assertEquals(lines[5].length(), Integer.parseInt(lines[6]));
	}
}
