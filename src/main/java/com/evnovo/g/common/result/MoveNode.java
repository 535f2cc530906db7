/*
 * Holds one node of a move tree tied to a bridge deal and builds a short result string for it.
 * buildNotation splits points and imps into N-S and E-W fields by declarer, then formats
 * the contract with its trick difference and any double marker.
 */
package com.evnovo.g.common.result;

import com.evnovo.g.common.bridge.BridgeDeal;
import com.evnovo.g.common.bridge.BridgeUtils;

import java.util.List;

public class MoveNode {

	public long id;
	public long parentId;
	
	public int depth = -1;
	public List<MoveNode> children;
	
	public int points;
	public float imps;
	public int nsScore;
	public int ewScore;
	public float nsImps;
	public float ewImps;
	
	public BridgeDeal board;
	
	public String notation;
	
	// === methods ===
	
	public void buildNotation() {
		// board must be non-null. An UNSET contract gives the passed-hand label and leaves the
		// score fields untouched.
		if (board.contract == BridgeUtils.UNSET) {
			notation = BridgeUtils.PASSED_HAND_LABEL;
		} else {
			int declarer = BridgeUtils.getDeclarer(board);
			// For declarer 0 or 2, a positive value goes to N-S and a zero or negative one goes
			// to E-W as its magnitude. Declarers 1 and 3 mirror this, and any other declarer
			// changes nothing. Only one field of each pair is written, so the other keeps its
			// earlier value.
			if ((declarer == 2) || (declarer == 0)) {
				if (imps > 0.f) {
					nsImps = imps;
				} else {
					ewImps = - imps;
				}
				if (points > 0) {
					nsScore = points;
				} else {
					ewScore = - points;
				}
			}
			if ((declarer == 3) || (declarer == 1)) {
				if (imps > 0.f) {
					ewImps = imps;
				} else {
					nsImps = - imps;
				}
				if (points > 0) {
					ewScore = points;
				} else {
					nsScore = - points;
				}
			}
			String base_bid = BridgeUtils.bidName(board.contract);
			// Example: contract 12 gives top_bid 12 / 5 + 1 = 3, so 9 tricks are needed. 10 tricks
			// gives base + "+1", and 8 gives base + "-1" because the negative int supplies its own
			// minus sign.
			int top_bid = board.contract / 5 + 1;
			int over_tricks = board.tricks - (top_bid + 6);
			if (over_tricks == 0) {
				notation = base_bid + "=";
			} else if (over_tricks > 0) {
				notation = base_bid + "+" + over_tricks;
			} else { // < 0
				notation = base_bid + over_tricks;
			}
			// Redouble is checked first, so a redoubled hand gets XX and never X.
			if (BridgeUtils.isRedoubled(board)) {
				notation += "XX";
			} else if (BridgeUtils.isDoubled(board)) {
				notation += "X";
			}
		}
	}
	
}
