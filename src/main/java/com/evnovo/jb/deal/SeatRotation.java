/*
 * Builds the order of the four seats, starting at a given seat and counting upward modulo 4. For
 * example, first seat 3 gives [3, 0, 1, 2]. The first entry is stored without reduction, so the
 * argument must already be in the range 0 to 3.
 */
package com.evnovo.jb.deal;

public class SeatRotation {
	
	public static final int SEAT_NORTH = 0;
	public static final int SEAT_EAST = 1;
	public static final int SEAT_SOUTH = 2;
	public static final int SEAT_WEST = 3;
	
	
	public int [] seats;
	
	public SeatRotation(int first){
		seats = new int[4];
		setFirstSeat(first);
	}
	

	public void setFirstSeat(int first) {
		int s = first;
		seats[0] = s;
		s += 1;
		seats[1] = s % 4;
		s += 1;
		seats[2] = s % 4;
		s += 1;
		seats[3] = s % 4;
		s += 1;
	}
}
