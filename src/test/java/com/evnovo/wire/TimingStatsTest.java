package com.evnovo.wire;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TimingStatsTest {

	@Test
	public void mainPrintsItsAverages() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			TimingStats.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("ave: 8.2\nave: 8.2\nave: 8.2\nave: 8.2\nave: 8.2\n", buf.toString("UTF-8").replace("\r", ""));
	}

	/** The blob reads back through fromBytes, and recordSample counts one more and folds the elapsed time into the mean. */
	@Test
	public void blobSurvivesRoundTripAndRecordSample() {
		TimingStats stats = new TimingStats();
		stats.count = 3;
		stats.average = 50;
		stats.lastTime = System.currentTimeMillis() - 1000;
		byte[] blob = stats.toBytes();
		assertEquals(28, blob.length);

		TimingStats back = new TimingStats().fromBytes(blob);
		assertEquals(3, back.count);
		assertEquals(50, back.average);
		assertEquals(stats.lastTime, back.lastTime);

		TimingStats next = new TimingStats().fromBytes(new TimingStats().recordSample(blob));
		assertEquals(4, next.count);
		// (50 * 3 + ~1000) / 4
		assertTrue("average " + next.average, next.average >= 287 && next.average < 300);
		assertTrue(next.lastTime >= stats.lastTime + 1000);
	}
}
