/*
 * Holds the four 13-card hands of a bridge deal, with seat 0 south, 1 west, 2 north and 3 east,
 * and wraps each hand in a PlayerInfo in hands. The constructor fills the seats with cards 0 to 51
 * in blocks of 13. loadFrom overwrites them from a BridgeDeal, blanks cards already played, sorts
 * each hand and rebuilds hands around the field arrays themselves.
 */
package com.evnovo.jb.deal;

import com.evnovo.g.common.bridge.ArrayUtils;
import com.evnovo.g.common.bridge.BridgeDeal;
import com.evnovo.g.common.bridge.BridgeUtils;

public class Deal {
	
	
	private int [] southCards;
	private int [] westCards;
	private int [] northCards;
	private int [] eastCards;
	
	
	/**
	 * Indexed by seat number, in the same order as getSeatCards.
	 */
	public PlayerInfo [] hands = new PlayerInfo[4];
	
	
	
	/**
	 * A seat outside 0 to 3 has no array, so this throws rather than returning a card.
	 */
	public int cardAt(int seat, int offset){
		
		return this.getSeatCards(seat)[offset];
	}
	
	public boolean isValid(int seat, int card){
		return false;
	}
	
	public boolean isDealt(int seat){
				
		
		return false;
	}
	
	
	public void loadFrom(BridgeDeal deal){
		
		
		
		
		// Requires deal.cards to hold at least 52 entries. Block n of 13 goes to seat n, so
		// cards[13] to cards[25] become west's hand.
		for(int i=0;i<13; i++){
			this.southCards[i] = deal.cards[i];
		}
		
		
		for(int i=0;i<13; i++){
			this.westCards[i] = deal.cards[i+13];
		}
		for(int i=0;i<13; i++){
			this.northCards[i] = deal.cards[i+26];
		}
		for(int i=0;i<13; i++){
			this.eastCards[i] = deal.cards[i+39];
		}
		
		
		byte[] played = deal.moves;
		
		
		// cards already played are taken out of the hands, seat by seat in turn
		if(played != null){
			for(int i=0; i<played.length; i++){
				// Example: played cards [5, 20, 30] remove 5 from south, 20 from west and 30 from
				// north. A card not found in that seat's hand leaves the hand unchanged.
				this.removeCard(this.getSeatCards(i%4),played[i]);
			}
		}
		
		ArrayUtils.sortForDisplay(southCards);
		ArrayUtils.sortForDisplay(westCards);
		ArrayUtils.sortForDisplay(northCards);
		ArrayUtils.sortForDisplay(eastCards);
		
		hands[0] = new PlayerInfo(southCards, 0, false, BridgeUtils.seatLetter(0));
		hands[1] = new PlayerInfo(westCards, 1, false, BridgeUtils.seatLetter(1));
		hands[2] = new PlayerInfo(northCards, 2, false, BridgeUtils.seatLetter(2));
		hands[3] = new PlayerInfo(eastCards, 3, false, BridgeUtils.seatLetter(3));
				
	}
	/**
	 * Marks every matching entry with -1 instead of shrinking the array, so hands keep 13 slots
	 * and cardAt offsets stay in range.
	 */
	private boolean removeCard(int [] cards, int c){
		boolean removed = false;
		for(int j=0;j < cards.length; j++){
			if(cards[j] == c ){
				cards[j] = -1;
				removed = true;
			}
		}
		return removed;
	}
	
	
	public Deal(GamePlay game_play){
		
		
		this.initCards();
		
		
		
		int [] south = copyArray(southCards);
		int [] west = copyArray(westCards);
		int [] north = copyArray(northCards);
		int [] east = copyArray(eastCards);
		
		// The constructor hands out copies, so these PlayerInfo arrays are separate from the
		// fields that loadFrom later fills.
		hands[0] = new PlayerInfo(south, 0, false, BridgeUtils.seatLetter(0));
		hands[1] = new PlayerInfo(west, 1, false, BridgeUtils.seatLetter(1));
		hands[2] = new PlayerInfo(north, 2, false, BridgeUtils.seatLetter(2));
		hands[3] = new PlayerInfo(east, 3, false, BridgeUtils.seatLetter(3));
		
		  
	}
	
	private int indexOfCard(int seat_num, int card_number ){
		
		
		int[] cards = this.getSeatCards(seat_num);
		for(int i=0; i< cards.length; i++ ){
			if(card_number == cards[i]){
				return i;
			}
		}
		return -1;
	}
	
	private int[] toIntArray(byte[] source){
		int[] a = new int[source.length];
		for(int i=0; i<source.length; i++){
			a[i] = source[i];
		}
		return a;
	}
	
	
	private int[] copyArray(int[] source){
		
		int[] a = new int[source.length];
		for(int i=0; i<source.length; i++){
			a[i] = source[i];
		}
		return a;
	}
	

	
	private void initCards(){
		
		this.southCards = new int[13];
		for(int i=0;i< this.southCards.length; i++){
			this.southCards[i] = i;
		}
		
		
		this.westCards = new int[13];
		for(int i=0;i< this.westCards.length; i++){
			this.westCards[i] = i + 13;
		}
		
		this.northCards = new int[13];
		for(int i=0;i< this.northCards.length; i++){
			this.northCards[i] = i + 26;
		}
		
		this.eastCards = new int[13];
		for(int i=0;i< this.eastCards.length; i++){
			this.eastCards[i] = i + 39;
		}
		
		
	}
	/**
	 * Returns null for any other seat number.
	 */
	private int[] getSeatCards(int seat_number){
		if(seat_number == 0){
			return this.southCards;
		}
		else if(seat_number == 1){
			return this.westCards;
		}
		else if(seat_number == 2){
			return this.northCards;
		}
		else if(seat_number == 3){
			return this.eastCards;
		}
		
		return null;
	}
	
	
	
}
