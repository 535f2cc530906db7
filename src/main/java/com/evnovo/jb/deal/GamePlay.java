/*
 * Keeps the current BridgeDeal for one table and drives bidding, card play, trick counting and
 * undo on it. A remote state enters through checkGameState, which deserializes it, filters it by
 * table id, recomputes the declarer and partner, and pushes player updates once a result is set.
 * Local actions such as addBid, playMove, declareTricks and undoMoves change gameState and
 * rebroadcast the whole deal through sendGameState. moves is a flat array with four slots per
 * round indexed by seat, where -1 marks an empty slot, and cards holds thirteen cards per seat. A
 * card's suit is its value divided by 13, and contract % 5 is used as the trump suit.
 */
package com.evnovo.jb.deal;

import com.evnovo.g.common.bridge.ArrayUtils;
import com.evnovo.g.common.bridge.BridgeDeal;
import com.evnovo.g.common.bridge.BridgeSerializer;
import com.evnovo.g.common.bridge.BridgeUtils;
import com.evnovo.net.Attachment;
import com.evnovo.net.Packet;
import com.evnovo.net.Room;

import java.util.Arrays;

public class GamePlay {

	/**
	 * Stays null until initState or checkGameState sets it; most methods below dereference it
	 * without checking.
	 */
	public BridgeDeal gameState;
	BridgeGame table;

	/**
	 * Both stay -1 until checkGameState sees a contract; trick counting and the opening lead
	 * depend on them.
	 */
	private int contractPosition = -1, partnerPosition = -1;

	/**
	 * The seat sent with the next seat assignment; initState sets it to the dealer.
	 */
	public int leader = 2;

	public GamePlay(BridgeGame table) {
		this.table = table;
	}

	public void checkGameState(Packet packet) {

		System.out.println("zzzzzzzzzzz, GamePlay, check()");

		BridgeSerializer serializer = new BridgeSerializer();

		BridgeDeal gs = serializer.deserialize(packet.getPayload());

		System.out.println("gs.ftable_id: "
				+ Long.toHexString(gs.tableId));
		/*
		 * we may check id
		 */
		if (gameState != null && gameState.tableId != gs.tableId) {
			return;
		}

		
		if(gameState != null && gameState.tableId != gs.tableId){
			return;
		}
		
		/*
		 * lets check we are not in the main room
		 */
		if("MAIN_ROOM".equals(table.getContext().getCurrentRoom().description)) {
			return;
		}
		
		// The room id is hex text, and parseLong would throw on the main-room id, which is why
		// that id is filtered out first.
		long room_id = Long.parseLong(table.getContext().getCurrentRoom().description, 16);
		
		/*
		 * we check this is our room
		 */
		if (gs.tableId != room_id) {
			return;
		}

		/*
		 * we also check if gs is legal
		 */
		if (gs.tableId != room_id) {
			throw new RuntimeException("gs.gs_id != room_id");
		}

		gameState = gs;

		
		// The declarer and partner are recomputed from every accepted state, so they follow the
		// latest bidding.
		if(gameState.contract != -1){
			contractPosition = BridgeUtils.getDeclarer(gs);
			partnerPosition = BridgeUtils.getPartnerSeat(contractPosition);
			
			if (contractPosition == -1) {
				System.out.println("gs.bidding: "
						+ Arrays.toString(gs.bidding));
				System.out.println("gs.contract: " + gs.contract);
				System.out.println("gs.opener: " + gs.dealer);
				System.out.println("contract_player_position: "
						+ contractPosition);
			}
		}
		
		
		if(gs.bidding == null) {
			table.loadScoresDelayed();
		}
		
		if (gameState.contract != BridgeUtils.UNSET) {
			table.gameListener.onDealChanged();
		}
		
		// Round index 12 is the thirteenth round; once it is complete the result is the declarer
		// side's trick count, for example 9 of 13.
		if (getLastRound() == 12 && isRoundComplete()) {
			int won = countTricksWon();
			System.out.println("GAME. TRICKS: " + won);

			gs.tricks = won;
		}

		// A passed-out deal records 0 tricks, so the check below treats it as a finished hand.
		if (gameState.contract == BridgeUtils.UNSET) {
			gs.tricks = 0;
		}

		/*
		 * check if we need apply tricks
		 */
		if (gs.tricks != -1) {
			applyPlayers(table.getContext().getCurrentRoom());
		}
	}

	public void declareTricks(int tricks) {
		int tricks_won = countTricksWon();
		// The argument is added to the declarer side's completed tricks and accepted only if it
		// does not exceed the tricks left to play. For example, with 9 rounds done and 6 won, 3
		// gives 9, while 5 is ignored and nothing is sent.
		int tricks_left = 13 - countRounds();

		if (tricks <= tricks_left) {
			gameState.tricks = tricks_won + tricks;
			
			sendState();
		}

	}

	public void declareDefenderTricks(int tricks) {
		int rnd = countRounds();
		// The defenders' claim is turned into a declarer total. For example, with 9 rounds done
		// and 6 won by the declarer side, defenders hold 3, and claiming 2 of the 4 left gives 13
		// - 5 = 8.
		int tricks_won_by_defenders = rnd - countTricksWon();

		int tricks_left = 13 - rnd;

		if (tricks <= tricks_left) {
			gameState.tricks = 13
					- (tricks_won_by_defenders + tricks);
			
			sendState();
		}
	}

	private int countCardsOfPair(int my_seat) {
		int result = 0;
		// partner sits opposite
		int pair = (my_seat + 2) % 4;
		int rnd = countRounds();

		for (int i = 0; i < rnd; i++) {
			int winner = getTrickWinner(i);
			if ((winner == my_seat) || (winner == pair)) {
				result++;
			}
		}

		return result;
	}

	/**
	 * Counts completed rounds won by the declarer or the partner; while both positions are -1 no
	 * winner matches, so the result is 0.
	 */
	public int countTricksWon() {
		int contract_p = getContractPosition();
		int contract_p_partner = getPartnerPosition();
		int result = 0;

		int rnd = countRounds();

		for (int i = 0; i < rnd; i++) {
			int winner = getTrickWinner(i);
			if ((winner == contract_p)
					|| (winner == contract_p_partner)) {
				result++;
			}
		}

		return result;
	}

	public int countTeamTricks() {
		int result = 0;

		int rnd = countRounds();

		for (int i = 0; i < rnd; i++) {
			int winner = getTrickWinner(i);
			// Seats 0 and 2 are counted regardless of who declared.
			if ((winner == 2)
					|| (winner == 0)) {
				result++;
			}
		}

		return result;

	}

	public void applyPlayers(Room room) {
		updateState(room.attachments);
	}



	private void updateState(Attachment[] players) {
		// Only the session whose nickname equals the room host name acts here.
		String owner = table.getContext().getCurrentRoom().owner;
		boolean is_owner = table.getContext().getPlayerName().equals(owner);
		boolean is_hand_played = ((gameState != null) && (gameState.tricks != -1));
		boolean is_ready = (gameState == null) || is_hand_played;

		// A finished hand makes the host send the deal; the same call may also advance the dealer
		// below, since is_ready is true then as well.
		if (is_hand_played && is_owner) {
			table.sendDeal();
		}

		if (is_ready) {
			if (is_owner && allSeatsFilled(players)) {
				advanceDealer();
			}
		} else {
			// While a hand is in progress, the host rebroadcasts the state and the current game
			// instead.
			if (gameState != null && is_owner) {
				sendState();
				
				table.sendCurrentGame();
			}
		}

	}

	private void sendState() {
		sendGameState(gameState);
	}

	public void sendGameState(BridgeDeal gs) {
		BridgeSerializer serializer = new BridgeSerializer();

		byte[] data = serializer.serialize(gs);

		// Sent as MT_MOVE_REQ, which BridgeHandler routes to handleDealMessage on the receiving
		// side.
		table.sendBytes(BridgeMessageType.MT_MOVE_REQ, data);
	}
	
	public void restoreState(String[] names, byte[] cards, int dealer) {
		initState(names, cards,dealer);
		sendState();
	}
	
	
	private void advanceDealer() {
		// The current leader is sent before being advanced, so successive calls send 2, 3, 0, 1.
		table.requestDeal(leader);
		leader = (leader + 1) % 4;
	}

	
	
	private void initState(String[] names, byte[] cards, int dealer) {
		BridgeDeal gs = new BridgeDeal();

		gs.tableId = Long.parseLong(table.getContext().getCurrentRoom().description, 16);
		gs.players = names;

		leader = dealer;
		gs.cards = cards;

		gs.dealer = dealer;
		// Contract, declarer and tricks at -1 mark a deal whose bidding has not ended and whose
		// hand is unfinished.
		gs.contract = -1;
		gs.declarer = -1;
		gs.tricks = -1;

		gameState = gs;
	}

	public int getLeftPlayer() {
		int dealer = gameState.dealer;
		// Returns the seat before the dealer; for example, dealer 0 gives 3.
		return (dealer + 3) % 4;
	}

	public void addBid(int bid) {

		// A double or redouble cannot be the first bid; such a call is dropped without sending
		// anything.
		if ((gameState.bidding == null)
				&& ((bid == BridgeUtils.DOUBLE_BID) || (bid == BridgeUtils.REDOUBLE_BID))) {
			return;
		}

		int c = bidCount();
		// The bidding array is replaced by a copy one entry longer, so references to the old array
		// keep the old bids.
		byte[] new_array = new byte[c + 1];
		for (int i = 0; i < c; i++) {
			new_array[i] = gameState.bidding[i];
		}
		new_array[c] = (byte) bid;

		gameState.bidding = new_array;

		updateContract();
		sendGameState(gameState);
	}

	private void updateContract() {
		int c = bidCount();
		// Four passes and nothing else end the deal with no contract; because this branch is
		// checked first, it takes precedence over the three-pass rule.
		if ((c == 4 ) && gameState.bidding[0] == BridgeUtils.PASS_BID
				&& gameState.bidding[1] == BridgeUtils.PASS_BID && gameState.bidding[2] == BridgeUtils.PASS_BID
				&& gameState.bidding[3] == BridgeUtils.PASS_BID) {

			gameState.contract = BridgeUtils.UNSET;
		} else if (c > 3 && gameState.bidding[c - 1] == BridgeUtils.PASS_BID
				&& gameState.bidding[c - 2] == BridgeUtils.PASS_BID
				&& gameState.bidding[c - 3] == BridgeUtils.PASS_BID) {

			int bid = lastNonPass(gameState.bidding);
			gameState.contract = bid;
			gameState.declarer = BridgeUtils.getDeclarer(gameState);
		}
		
		if(c == 34){
			int bid = lastNonPass(gameState.bidding);
			gameState.contract = bid;
			gameState.declarer = BridgeUtils.getDeclarer(gameState);
		}
	}

	public static int lastNonPass(byte[] bidding) {
		byte result = -1;

		// Scans backward past passes, doubles and redoubles; returns -1 for an empty array or one
		// with no real bid.
		for (int i = bidding.length - 1; i >= 0; i--) {

			if ((bidding[i] == BridgeUtils.PASS_BID)
					|| (bidding[i] == BridgeUtils.DOUBLE_BID)
					|| (bidding[i] == BridgeUtils.REDOUBLE_BID)) {
				continue;
			} else {

				result = bidding[i];
				break;
			}
		}

		return result;
	}

	public int getContractPosition() {
		return contractPosition;
	}

	public int getPartnerPosition() {
		return partnerPosition;
	}

	public static int findOpener(byte[] bidding) {
		byte result = -1;

		// Calls alternate between the two sides, so entries with the same index parity as the last
		// call belong to the last bidder's side.
		int parity = (bidding.length - 1) % 2;
		for (int i = bidding.length - 1; i >= 0; i--) {
			int pt = (i % 2);
			
			// Returns that side's latest real bid, but stops with -1 at any non-pass from the
			// other side. For example, [P, A, P, P] gives A, while [A, P, B, P] stops at B.
			if (pt == parity) {
				if (bidding[i] != BridgeUtils.PASS_BID) {
					result = bidding[i];
					break;
				}
			} else {
				if (bidding[i] != BridgeUtils.PASS_BID) {
					break;
				}
			}

		}

		return result;
	}

	private int bidCount() {
		if (gameState.bidding != null) {
			return gameState.bidding.length;
		} else {
			return 0;
		}
	}

	public static int getSuit(int card_value) {
		// For example, card 27 is suit 2.
		return card_value / 13;
	}

	public static int getStrain(int contract) {
		// For example, contract 7 gives 2. A result that matches no card's suit makes the trump
		// search find nothing, so the led suit decides.
		return contract % 5;
	}

	private int nextPlayerAfterContract() {
		// The seat after the declarer leads the first trick; this throws until a declarer is
		// known.
		if (contractPosition == -1) {
			throw new RuntimeException("contract_player_position == -1");
		}

		int result = 1 + contractPosition;
		result = result % 4;

		return result;
	}

	public int getTurnPlayer() {

		int turn_player = -1;

		if (gameState == null) {

		} else {

			// Returns -1 when there is no deal or the hand is over; during bidding the bidder from
			// BridgeUtils is returned, and during play computeTurn is used.
			if (gameState.tricks == -1) {

				if (gameState.contract == -1) {
					turn_player = BridgeUtils.getBidTurn(gameState);

				} else {
					turn_player = computeTurn();
				}

			}

		}

		return turn_player;
	}
	
	/**
	 * Computes the seat that plays next during card play.
	 * 
	 * @return the seat on turn
	 */
	public int computeTurn() {
		int round = getLastRound();
		byte[] moves = getRoundMoves(round);

		// Without any moves, the opening lead belongs to the seat after the declarer.
		if (moves == null) {
			return nextPlayerAfterContract();
		} else {
			boolean r = (moves[0] == -1) && (moves[1] == -1)
					&& (moves[2] == -1) && (moves[3] == -1);

			if (r) {

				String m = " moves: " + Arrays.toString(gameState.moves);
				System.out.println(m);

				throw new RuntimeException(m);
			}
			
			int ltw = getLastTrickWinner();

			if (ltw == -1) {

				String m = " moves: " + Arrays.toString(gameState.moves);
				System.out.println(m);

				getLastTrickWinner();

				throw new RuntimeException("(ltw == -1)");
			}

			// A complete round is led next by its winner. Otherwise seats are walked upward from
			// that seat and the first empty slot is returned. For example, with a start of 1 and
			// moves [-1, 5, 9, -1], the walk 1, 2, 3 returns 3.
			if (allPlayed(moves)) {
				return ltw;
			} else {
				for (int i = 0; i < moves.length; i++) {
					int seat = (i + ltw) % 4;
					if (moves[seat] == -1) {
						return seat;
					}
				}
			}

		}

		return nextPlayerAfterContract();
	}

	public byte[] getRoundMoves(int rnd) {
		if (gameState.moves == null) {
			return null;
		}

		byte[] result = new byte[4];
		for (int i = 0; i < result.length; i++) {
			// rnd must be from 0 to the last stored round, or the index falls outside moves.
			result[i] = gameState.moves[(rnd * 4) + i];
		}

		return result;
	}

	private int getTrickWinner(int rnd) {
		byte[] round_moves = getRoundMoves(rnd);

		int trump = -1;
		// The leader comes from the previous round's winner, so working out any round replays
		// every earlier one.
		int leader = getLeader(rnd);
		byte card = round_moves[leader];
		int led = getSuit(card);

		// A trump card beats the led suit when one is present. For example, trump suit 2 with
		// cards [3, 28, 30, 10] led by seat 0 gives seat 2, the holder of 30.
		int trump_index = findBestIndex(round_moves,
				getStrain(gameState.contract));
		int led_index = findBestIndex(round_moves, led);

		int win_index;
		if (trump_index > -1) {
			win_index = trump_index % 4;
		} else {
			win_index = led_index % 4;
		}

		return win_index;
	}

	public int getLeader(int rnd) {
		int result = -1;
		if (rnd > 0) {
			result = getTrickWinner(rnd - 1);
		} else {
			result = nextPlayerAfterContract();
		}
		return result;
	}


	private static int findBestIndex(byte[] round_moves, int suit) {

		int result = -1;
		byte result_max = -1;

		// Empty -1 slots never win, because the comparison starts at -1 and is strict.
		for (int i = round_moves.length - 4; i < round_moves.length; i++) {

			if (getSuit(round_moves[i]) == suit) {
				if (result_max < round_moves[i]) {
					result_max = round_moves[i];
					result = i;
				}
			}

		}

		return result;
	}


	public int getLastRound() {
		if (gameState.moves == null) {
			return -1;
		}
		// Includes a partly played last round; returns -1 when there are no moves.
		int round = gameState.moves.length / 4;
		return round - 1;
	}

	public int countRounds() {
		int result = 0;
		if (gameState.moves == null) {
			result = 0;
		} else {
			int round = gameState.moves.length / 4;
			byte[] moves = getRoundMoves(getLastRound());
			// Only fully played rounds count. For example, 12 entries with the last round partly
			// played give 2.
			if(!allPlayed(moves)){
				//this is new round
				round = round - 1;
			}
			
			result = round;
		}
		return result;
	}

	/**
	 * Tricks still to be played in an unfinished hand; -1 once the hand has its result.
	 */
	public int getRemainingTricks() {
		if (gameState.tricks != -1) {
			return -1;
		}
		return 13 - countRounds();
	}

	private int getLastTrickWinner() {
		int rnd = getLastRound();
		return getTrickWinner(rnd);
	}

	public boolean playMove(int card_value, int my_seat) {
		
		int current_player = table.getContext().getSeat();
		int computed_player = computeTurn();
		
		// A move is also accepted when the session is the declarer and the turn belongs to the
		// partner.
		if ((current_player != computed_player) &&  (contractPosition != current_player || computed_player != partnerPosition)  ) {
			System.out.println("not on turn, " + 
			"move: " + card_value + ", player: " + my_seat);
		} else {
			
			if (isLegalMove(card_value, my_seat)) {
				
				// A new row of four -1 slots is opened when there are no moves yet or the last
				// round is full.
				if(isRoundComplete()){
					startNewRound();
				}
				
				
				// The card is stored in the my_seat slot, which is not necessarily the session's
				// seat.
				gameState.moves[(getLastRound() * 4) + my_seat] = (byte) card_value;
				sendGameState(gameState);
				return true;
			} else {
				System.out.println("invalid, " + 
				"move: " + card_value + ", player: " + my_seat);
			}
		}
		
		return false;
	}

	private void startNewRound() {
		byte[] a = new byte[4];
		a[0] = -1;
		a[1] = -1;
		a[2] = -1;
		a[3] = -1;
		
		
		if(gameState.moves == null){
			gameState.moves = a;
		} else {
			gameState.moves = ArrayUtils.concatBytes(gameState.moves, a);
		}
	}
	
	private boolean isRoundComplete(){
		if(gameState.moves == null){
			return true;
		}
		// Checks only the last four entries; true with no moves, so the first card opens a round.
		for (int i = gameState.moves.length - 1; i >= (gameState.moves.length - 4); i--) {
			if(gameState.moves[i] < 0){
				return false;
			}
		}
		
		return true;
	}

	private boolean allPlayed(byte[] moves) {
		for (int i = 0; i < moves.length; i++) {
			if (moves[i] < 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * check if the card was dealt to the seat
	 * @param seat
	 * @param card_value
	 * @return
	 */
	private boolean hasCard(int seat, int card_value) {
		
		// Each seat's hand occupies thirteen consecutive entries starting at seat * 13.
		for (int i = (seat * 13); i < (seat * 13) + 13; i++) {
			if(gameState.cards[i] == card_value){
				return true;
			}
		}
		
		return false;
	}

	private boolean hasAvailableCard(int seat, int suit) {
		for (int j = (seat * 13); j < (seat * 13) + 13; j++) {
			// Looks only at cards that appear nowhere in moves, so moves must be non-null here.
			if(!isCardPlayed(gameState.cards[j])){
				if(getSuit(gameState.cards[j]) == suit){
					return true;
				}
			}
		}
		return false;
	}

	private boolean isCardPlayed(int card) {

		boolean result = false;

		for (int j = 0; j < gameState.moves.length; j++) {

			if (gameState.moves[j] == card) {
				result = true;
				break;
			}

		}
		
		return result;
	}

	private boolean isLegalMove(int card_value, int seat) {
		byte[] moves = getRoundMoves(getLastRound());

		if (moves == null) {
			// First move is always valid
			return true;

		} else {
			// The first card of a new round can be any card.
			if (allPlayed(moves)) {
				return true;
			}

			int led = getSuit(moves[getLeader(getLastRound())]);
			int my_suit = getSuit(card_value);
			int trump = getStrain(gameState.contract);

			// The only check is following suit: holding an unplayed card of the led suit forbids
			// playing another suit.
			if (hasAvailableCard(seat, led)) {
				if (my_suit != led) {
					return false;
				}
			}

			return true;
		}

	}

	public int getWinningSeat() {

		int result = -1;

		if (gameState == null) {
			return result;
		}
		
		if (gameState.moves == null) {
			return result;
		}

		int last_round_contract = findLastRoundOf(contractPosition);
		int last_round_partner = findLastRoundOf(partnerPosition);

		// Of declarer and partner, whoever played in the later round wins.
		if (last_round_contract > last_round_partner) {
			result = contractPosition;
		} else if (last_round_partner > last_round_contract) {
			result = partnerPosition;
		} else if (last_round_contract == last_round_partner) {
			if (last_round_contract == -1) {
				result = -1;
			} else {

				int leader = getLeader(last_round_contract);

				// In the same round, whoever plays later from the leader is chosen. For example,
				// with leader 1, declarer 0 and partner 2, the distances 3 and 1 give the
				// declarer.
				int contract_distance = (4 + contractPosition - leader) % 4;
				int partner_distance = (4 + partnerPosition - leader) % 4;

				if (contract_distance > partner_distance) {
					result = contractPosition;
				} else {
					result = partnerPosition;
				}

			}
		} else {
			result = -1;
		}

		return result;

	}

	/**
	 * Takes back the last card of the player and all cards played after it.
	 * 
	 * @param p
	 */
	public void undoMoves(int p) {

		/* Check if we really have something to undo */
		if (gameState.moves == null) {
			return;
		}
		int r = findLastRoundOf(p);
		if(r == -1){
			return;
		}
		int leader = getLeader(r);
		byte[] round = getRoundMoves(r);

		// d is p's place in the play order of that round. Slots are cleared from p onward. For
		// example, with leader 1 and p 3, seats 3 and 0 are cleared.
		int d = (p + 4 - leader) % 4;

		String s = "undo moves, ruond: " + Arrays.toString(round);
		System.out.println(s);
		
		System.out.println("undo moves, first_player_index: " + leader);
		System.out.println("undo moves, d: " + d);
		System.out.println("undo moves, rnd: " + r);
		System.out.println("undo moves, player: " + p);

		int e = p;
		for (int i = 0; i < 4 - d; i++) {
			round[(e + i) % 4] = -1;
		}
		
		boolean rr = (round[0] == -1) && (round[1] == -1)
				&& (round[2] == -1) && (round[3] == -1);
		
		System.out.println("undo moves, r: " + rr);

		// A round left empty is dropped. Otherwise the cleared copy is written back, and all later
		// rounds are cut off below.
		if(rr){
			r = r - 1;
		} else {
			gameState.moves[(r * 4) + 3] = round[3];
			gameState.moves[(r * 4) + 2] = round[2];
			gameState.moves[(r * 4) + 1] = round[1];
			gameState.moves[(r * 4) + 0] = round[0];
		}
		
		if(r < 0){
			gameState.moves = null;
		} else {
			truncateRounds(r);
		}
		
		
		
		s = "undo moves: " + Arrays.toString(gameState.moves);
		System.out.println(s);
			

		
		sendState();
	}

	public int findLastRoundOf(int p) {
		
		if(gameState == null){
			return -1;
		}

		if (gameState.moves == null) {
			return -1;
		}

		int result = -1;
		int r = gameState.moves.length / 4;
		// Searches from the newest round back and returns the latest round in which seat p holds a
		// card, or -1 if none.
		for (int i = r - 1; i >= 0; i--) {
			if (gameState.moves[(i * 4) + p] != -1) {
				result = i;
				break;
			}
		}
		return result;
	}

	public void truncateRounds(int rnd) {
		// Keeps rounds 0 through rnd; rnd must be less than the number of stored rounds.
		byte[] newr = new byte[(rnd + 1) * 4];
		for (int i = 0; i < newr.length; i++) {
			newr[i] = gameState.moves[i];
		}
		gameState.moves = newr;
	}

	private void removeLastRound() {
		// Drops the last four slots, or clears moves entirely when only one round remains.
		if (gameState.moves.length > 4) {
			byte[] newr = new byte[gameState.moves.length - 4];
			for (int i = 0; i < newr.length; i++) {
				newr[i] = gameState.moves[i];
			}
			gameState.moves = newr;
		} else {
			gameState.moves = null;
		}
	}

	private boolean allSeatsFilled(Attachment[] players) {

		// Returns false for a null array but true for an empty one.
		if (players == null) {
			return false;
		}

		boolean all_filled = true;
		for (int i = 0; i < players.length; i++) {
			if (players[i] == null) {
				all_filled = false;
			}
		}
		return all_filled;
	}

}
