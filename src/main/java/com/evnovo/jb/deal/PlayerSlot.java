/*
 * Pairs a PlayerInfo with per-seat drawing data: one rectangle for each of thirteen cards plus a
 * position, width, label x and selected card. Validity and name are read straight from the shared
 * info object.
 */
package com.evnovo.jb.deal;

import com.evnovo.app.view.draw.RectF;

public class PlayerSlot {
	public PlayerInfo info;
	public boolean selected = false;
	public RectF[] cards = new RectF[13];
	public float y;
	public float width;
	public float labelX;
	public float x;
	public int selectedCard = -1;
	
	public PlayerSlot(PlayerInfo info) {
		this.info = info;
	}
	
	public boolean isValid(){
		return info.ready;
	}
	
	public String getName(){
		return info.name;
	}
	
	public int countAvailable(){
		int counter = 0;
		for (int i = 0; i < info.slots.length; i++) {
			// An entry of -1 is not counted, so the result ranges from 0 to slots.length;
			// info.slots must be non-null.
			if (info.slots[i] != -1){
				counter ++;
			}
		}
		return counter;
	}
}
