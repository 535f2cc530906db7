/*
 * Holds one player's name, seat, ready flag and slot array, and starts the thirteen-entry tricks
 * array with every value set to -1.
 */
package com.evnovo.jb.deal;

public class PlayerInfo {
	public String name;
	public int seat;
	public boolean ready;
	public int[] slots;
	public int[] tricks;

	public PlayerInfo(int[] slots, int seat, boolean ready, String name) {
		this.name = name;
		this.seat = seat;
		this.ready = ready;
		
		this.slots = slots;
		tricks = new int[13];
		for (int i = 0; i < tricks.length; i++) {
			tricks[i] = -1;
		}
	}

}
