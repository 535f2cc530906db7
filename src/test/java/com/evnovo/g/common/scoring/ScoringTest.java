/*
 * Checks the scoring code against fixed numbers: three demo mains must print exact text,
 * ScoreRules must give the listed points for each contract row, ImpTable must map point
 * differences to the listed IMPs, and ScoreCalculator must score a passed-out deal against the
 * other table's result.
 */
package com.evnovo.g.common.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evnovo.MainOutput;
import com.evnovo.g.common.bridge.BridgeDeal;
import com.evnovo.g.common.bridge.BridgeUtils;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class ScoringTest {

	@Test
	public void pointsDemoPrints620And12() throws Exception {
		assertEquals("PIONTS: 620\nIMPS: 12\n", MainOutput.of(() -> PointsDemo.main(null)));
	}

	@Test
	public void dealSimulatorPrintsTenAverages() throws Exception {
		String[] lines = MainOutput.of(() -> DealSimulator.main(null)).split("\n");
		// Ten averages, one per line; split drops the empty string after the last newline, so the
		// count is exact.
		assertEquals(10, lines.length);
		// 400 against the nine others: 10+10+10+10+10+8+7+7+6 = 78 IMPs over 9
		assertEquals("DealResult, IMPS: 8.666667", lines[9]);
		assertEquals("DealResult, IMPS: -3.4444444", lines[0]);
	}

	@Test
	public void scoreCalculatorScoresItsGrandSlam() throws Exception {
		String out = MainOutput.of(() -> ScoreCalculator.main(null));
		// 7H made, not vulnerable (vulnerability 2 is E-W, the declarer is seat 0): 210+300+1000
		assertTrue(out.startsWith("xxxxxxxxxxxxxxxxxxxxxxxxxxxPoints: 1510\ngs_list.size: 4\n"));
		// against 420, 420, 480 and 400: 14+14+14+15 IMPs over 4
		assertTrue(out.endsWith("IMPS: 57.0\nxxxxxxxxxxxxxxxxxxxxxxxxxxxCNT: 4.0\nxxxxxxxxxxxxxxxxxxxxxxxxxxxRESULT: 14.25\n"));
	}

	/** bid code, tricks, doubled, redoubled, vulnerable, expected points */
	private static final int[][] CONTRACTS = {
			// part scores
			{ 8, 8, 0, 0, 0, 110 }, { 4, 8, 0, 0, 1, 120 }, { 10, 9, 0, 0, 0, 110 }, { 0, 7, 1, 0, 0, 140 },
			// games
			{ 17, 10, 0, 0, 1, 620 }, { 17, 10, 0, 0, 0, 420 }, { 14, 9, 0, 0, 0, 400 }, { 21, 11, 0, 0, 1, 600 },
			// slams
			{ 28, 12, 0, 0, 0, 980 }, { 28, 12, 0, 0, 1, 1430 }, { 34, 13, 0, 0, 1, 2220 }, { 34, 13, 0, 0, 0, 1520 },
			// doubled and redoubled, made
			{ 7, 8, 1, 0, 0, 470 }, { 4, 7, 1, 1, 0, 560 }, { 18, 11, 1, 0, 1, 990 }, { 14, 10, 1, 0, 1, 950 },
			{ 7, 9, 1, 1, 1, 1240 },
			// down, undoubled
			{ 17, 7, 0, 0, 0, -150 }, { 17, 8, 0, 0, 1, -200 }, { 17, 7, 0, 0, 1, -300 },
			// down, doubled and redoubled
			{ 17, 9, 1, 0, 0, -100 }, { 17, 8, 1, 0, 0, -300 }, { 17, 7, 1, 0, 0, -500 }, { 17, 6, 1, 0, 0, -800 },
			{ 17, 9, 1, 0, 1, -200 }, { 17, 8, 1, 0, 1, -500 }, { 17, 7, 1, 0, 1, -800 },
			{ 17, 8, 1, 1, 0, -600 }, { 17, 8, 1, 1, 1, -1000 }, };

	@Test
	public void contractPoints() {
		ScoreRules rules = new ScoreRules();
		for (int[] c : CONTRACTS) {
			// The message names the row's inputs so a failing assertion shows which contract
			// broke; columns 2 to 4 are 0 or 1 flags turned into booleans.
			assertEquals("code " + c[0] + " tricks " + c[1] + " x" + c[2] + " xx" + c[3] + " vul" + c[4], c[5],
					rules.pointsForContract(c[0], c[1], c[2] == 1, c[3] == 1, c[4] == 1));
		}
	}

	@Test
	public void impScale() {
		ImpTable t = new ImpTable();
		// Pairs of point difference and expected IMPs: 420 gives 9 but 430 gives 10, a negative
		// difference mirrors the positive one, and everything from 4000 up, 9999 included, gives
		// 24.
		int[][] imps = { { 0, 0 }, { 10, 0 }, { 20, 1 }, { 90, 3 }, { 420, 9 }, { 430, 10 }, { 620, 12 },
				{ -620, -12 }, { 750, 13 }, { 2490, 20 }, { 3990, 23 }, { 4000, 24 }, { 9999, 24 } };
		for (int[] i : imps) {
			assertEquals("diff " + i[0], i[1], t.lookup(i[0]));
		}
	}

	@Test
	public void passedOutOwnDealCountsFromNorthSouth() {
		BridgeDeal passed = new BridgeDeal();
		passed.contract = BridgeUtils.UNSET;
		passed.declarer = -1;
		BridgeDeal ns = new BridgeDeal();
		ns.contract = 17;
		ns.tricks = 10;
		BridgeDeal ew = new BridgeDeal();
		ew.contract = 14;
		ew.tricks = 9;
		ew.declarer = 3;
		Map<Long, BridgeDeal> deals = new HashMap<>();
		deals.put(1L, passed);
		deals.put(2L, ns);
		// Key 1 is the deal being scored; the other table's made contracts are worth 420 and 400
		// in the table above, both 9 IMPs, so the passed-out deal loses 9 and then gains 9 once
		// that deal's declarer is 3.
		assertEquals(-9.0f, new ScoreCalculator().scoreMap(deals, 1L).imps, 0f);
		deals.put(2L, ew);
		assertEquals(9.0f, new ScoreCalculator().scoreMap(deals, 1L).imps, 0f);
	}
}
