/*
 * Holds a player name and a target seat for a join choice and renders them as text, naming the
 * seat through the messenger's seatName, or as KIBIDZERS for seat -1.
 */
package com.evnovo.gc.view;

import com.evnovo.gc.messaging.GameMessenger;

public class SeatJoinItem {
	public String name;
	public int seat;
	GameMessenger controller;
	public SeatJoinItem(GameMessenger controller, String name,int seat){
		this.controller = controller;
		this.name = name;
		this.seat = seat;
	}
	@Override
	public String toString(){
		String seat_name = null;
		if(seat == -1){
			seat_name = "KIBIDZERS";
		}
		else{
			seat_name = this.controller.seatName(seat);
		}
		return name +"\t\t\t to join "
				+seat_name;
	}
}
