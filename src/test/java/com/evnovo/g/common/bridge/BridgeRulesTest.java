package com.evnovo.g.common.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BridgeRulesTest {

	private static final byte P = BridgeUtils.PASS_BID, X = BridgeUtils.DOUBLE_BID, XX = BridgeUtils.REDOUBLE_BID;

	private static int declarer(int dealer, byte... bidding) {
		BridgeDeal deal = new BridgeDeal();
		deal.dealer = dealer;
		deal.bidding = bidding;
		return BridgeUtils.getDeclarer(deal);
	}

	@Test
	public void declarerIsTheFirstOfTheSideToNameTheStrain() {
		// dealer S: S P, W 1S, N X, E 2S, S 3C, W P, N P, E P: the clubs of N-S were S's
		assertEquals(0, declarer(0, P, (byte) 3, X, (byte) 8, (byte) 10, P, P, P));
		// doubles and redoubles after the last bid leave it with its side: E's 1NT, dealer N
		assertEquals(3, declarer(2, P, (byte) 4, (byte) 5, (byte) 14, P, P, X, XX, P, P, P));
		assertEquals(-1, declarer(0, P, P, P, P));
	}

	@Test
	public void dealSurvivesTheSerializer() {
		BridgeDeal d = new BridgeDeal();
		d.tableId = 0x1426349063693753L;
		d.players = new String[] { "Süd", null, "north", "east" };
		d.cards = ArrayUtils.shuffledDeckBytes();
		d.dealer = 3;
		d.bidding = new byte[] { P, 14, X, P, P, P };
		d.contract = 14;
		d.declarer = 0;
		d.tricks = 8;
		d.moves = new byte[] { 51, -1, 12, 3 };
		d.vulnerability = 2;
		d.board = 17;
		d.flags = 10;
		BridgeDeal r = new BridgeSerializer().deserialize(new BridgeSerializer().serialize(d));
		assertEquals(d.tableId, r.tableId);
		assertArrayEquals(d.players, r.players);
		assertArrayEquals(d.cards, r.cards);
		assertArrayEquals(d.bidding, r.bidding);
		assertArrayEquals(d.moves, r.moves);
		assertEquals("" + d.dealer + d.contract + d.declarer + d.tricks + d.vulnerability + d.board + d.flags,
				"" + r.dealer + r.contract + r.declarer + r.tricks + r.vulnerability + r.board + r.flags);
		BridgeDeal empty = new BridgeSerializer().deserialize(new BridgeSerializer().serialize(new BridgeDeal()));
		assertEquals(null, empty.players);
		assertEquals(null, empty.bidding);
	}
}
