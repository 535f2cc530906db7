/*
 * Rules and names of the bridge deal: the calls beside the level bids, who declares, whose call it
 * is, doubling and vulnerability, and the texts of seats, bids and cards. Encodings as in BridgeDeal.
 */
package com.evnovo.g.common.bridge;

public class BridgeUtils {

	/** the calls beside the level bids 0..34 (the table sends each as one byte) */
	public static final byte PASS_BID = 50;
	public static final byte DOUBLE_BID = 51;
	public static final byte REDOUBLE_BID = 52;

	/** the contract of a deal that was passed out (-1 is an open auction) */
	public static final int UNSET = -2;

	/** the result text of a passed-out deal */
	public static final String PASSED_HAND_LABEL = "PASS";

	/** by vulnerability code: 0 none, 1 N-S, 2 E-W, 3 both */
	public static final String[] VULNERABILITY_NAMES = { "NONE", "NS", "EW", "BOTH" };

	private static final String[] SEAT_LETTERS = { "S", "W", "N", "E" };
	private static final String[] DENOMINATIONS = { "C", "D", "H", "S", "NT" };
	private static final char[] SUIT_CHARS = { 'c', 'd', 'h', 's' };
	private static final String[] RANK_NAMES = { "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A" };

	private static boolean isLevelBid(int bid) {
		return bid >= 0 && bid < 35;
	}

	/**
	 * The declarer: of the side that made the last bid, the player who first named its strain.
	 * Calls alternate from the dealer, so call i was made by seat (dealer + i) % 4 and the calls of
	 * one side share the parity of their index. -1 when the auction holds no bid.
	 */
	public static int getDeclarer(BridgeDeal deal) {
		byte[] bidding = deal.bidding;
		if (bidding == null) {
			return -1;
		}
		int last = bidding.length - 1;
		while (last >= 0 && !isLevelBid(bidding[last])) {
			last--;
		}
		if (last < 0) {
			return -1;
		}
		int strain = bidding[last] % 5;
		int i = last % 2;
		while (!isLevelBid(bidding[i]) || bidding[i] % 5 != strain) {
			i += 2;
		}
		return (deal.dealer + i) % 4;
	}

	public static int getPartnerSeat(int seat) {
		return (seat + 2) % 4;
	}

	/** the seat whose call it is: the dealer, moved on by one for each call made */
	public static int getBidTurn(BridgeDeal deal) {
		int calls = deal.bidding == null ? 0 : deal.bidding.length;
		return (deal.dealer + calls) % 4;
	}

	/** the last call that is not a pass, -1 if none */
	private static int lastCall(BridgeDeal deal) {
		if (deal.bidding != null) {
			for (int i = deal.bidding.length - 1; i >= 0; i--) {
				if (deal.bidding[i] != PASS_BID) {
					return deal.bidding[i];
				}
			}
		}
		return -1;
	}

	/** whether the final bid was doubled (and maybe redoubled after) */
	public static boolean isDoubled(BridgeDeal deal) {
		int call = lastCall(deal);
		return call == DOUBLE_BID || call == REDOUBLE_BID;
	}

	public static boolean isRedoubled(BridgeDeal deal) {
		return lastCall(deal) == REDOUBLE_BID;
	}

	/** whether the declarer's side is vulnerable: bit 1 is N-S (seats 0, 2), bit 2 E-W (seats 1, 3) */
	public static boolean isVulnerableSide(BridgeDeal deal) {
		if (deal.declarer < 0) {
			return false;
		}
		return (deal.vulnerability & (1 << (deal.declarer % 2))) != 0;
	}

	/** "S", "W", "N", "E" for seats 0..3, null for anything else */
	public static String seatLetter(int seat) {
		if (seat < 0 || seat > 3) {
			return null;
		}
		return SEAT_LETTERS[seat];
	}

	/** the index of a vulnerability code in VULNERABILITY_NAMES */
	public static int vulnerabilityIndex(int vul) {
		return vul & 3;
	}

	/** "C", "D", "H", "S", "NT" for strains 0..4 */
	public static String denominationLetter(int strain) {
		return DENOMINATIONS[strain];
	}

	/** the text of a level bid, e.g. 14 gives "3NT"; empty for no contract (-1, UNSET) */
	public static String bidName(int bid) {
		if (!isLevelBid(bid)) {
			return "";
		}
		return (bid / 5 + 1) + DENOMINATIONS[bid % 5];
	}

	/** the text of one call of the auction: a level bid, "PASS", "X" or "XX" */
	public static String callName(byte call) {
		if (call == PASS_BID) {
			return "PASS";
		}
		if (call == DOUBLE_BID) {
			return "X";
		}
		if (call == REDOUBLE_BID) {
			return "XX";
		}
		return bidName(call);
	}

	/** the text of a card, suit letter and rank as the card images are named, e.g. 51 gives "sA" */
	public static String cardName(byte card) {
		return SUIT_CHARS[card / 13] + RANK_NAMES[card % 13];
	}

	/** the number of cards played so far */
	public static int countKnownCards(BridgeDeal deal) {
		int count = 0;
		if (deal.moves != null) {
			for (int i = 0; i < deal.moves.length; i++) {
				if (deal.moves[i] != -1) {
					count++;
				}
			}
		}
		return count;
	}
}
