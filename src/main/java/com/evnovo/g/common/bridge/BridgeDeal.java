/*
 * The state of one deal as it travels between the players of a table and to the score server:
 * the table, the players, the cards, the auction, the contract and the play. BridgeSerializer
 * writes and reads it.
 * Seats are 0..3 = S, W, N, E; a card is suit*13 + rank (suit 0 clubs .. 3 spades, rank 0 "2" ..
 * 12 "A"); a bid is (level-1)*5 + strain (strain 0 C, 1 D, 2 H, 3 S, 4 NT), and the calls
 * BridgeUtils.PASS_BID, DOUBLE_BID and REDOUBLE_BID.
 */
package com.evnovo.g.common.bridge;

public class BridgeDeal {

	/** the table room id (the hex room id read base 16) */
	public long tableId;
	/** player names by seat */
	public String[] players;
	/** the 52 cards, 13 a seat in seat order: seat n holds cards[13n .. 13n+12] */
	public byte[] cards;
	/** the seat that deals and calls first */
	public int dealer;
	/** the calls in order from the dealer; null before the first call */
	public byte[] bidding;
	/** -1 while the auction is open, BridgeUtils.UNSET when passed out, else the final bid 0..34 */
	public int contract;
	/** the declarer's seat, -1 while there is none */
	public int declarer;
	/** -1 while the hand is not over, else the tricks the declaring side took */
	public int tricks;
	/** the cards played, 4 slots a round indexed by seat, -1 for an empty slot; null before the lead */
	public byte[] moves;
	/** 0 none, 1 N-S, 2 E-W, 3 both */
	public int vulnerability;
	/** the board (deal) number */
	public int board;
	public int flags;

	public BridgeDeal() {
	}
}
