/*
 * Tests TimingStats: the averages its main prints, a byte round trip, and recordSample.
 */
package com.evnovo.wire;

import static org.junit.Assert.*;

import com.evnovo.MainOutput;
import org.junit.Test;

public class TimingStatsTest {

	@Test
	public void mainPrintsItsAverages() throws Exception {
		// main is expected to print the same average line five times.
		assertEquals("ave: 8.2\nave: 8.2\nave: 8.2\nave: 8.2\nave: 8.2\n", MainOutput.of(() -> TimingStats.main(new String[0])));
	}

	/** The blob reads back through fromBytes, and recordSample counts one more and folds the elapsed time into the mean. */
	@Test
	public void blobSurvivesRoundTripAndRecordSample() {
		TimingStats stats = new TimingStats();
		stats.count = 3;
		stats.average = 50;
		// One second back, so recordSample sees about 1000 ms elapsed.
		stats.lastTime = System.currentTimeMillis() - 1000;
		byte[] blob = stats.toBytes();
		assertEquals(28, blob.length);

		TimingStats back = new TimingStats().fromBytes(blob);
		assertEquals(3, back.count);
		assertEquals(50, back.average);
		assertEquals(stats.lastTime, back.lastTime);

		// recordSample takes a blob and returns the updated one, read back here.
		TimingStats next = new TimingStats().fromBytes(new TimingStats().recordSample(blob));
		assertEquals(4, next.count);
		// (50 * 3 + ~1000) / 4
		assertTrue("average " + next.average, next.average >= 287 && next.average < 300);
		assertTrue(next.lastTime >= stats.lastTime + 1000);
	}
}
