/*
 * Room subclass carrying one game's player names, date, round, board number and integer result
 * code.
 */
package com.evnovo.tournament.model;

import com.evnovo.net.Room;

public class GameResult extends Room
{
	public String whitePlayer;
	public String blackPlayer;
	public String date;
	// Which result particular game ended with
	public int result;
	public int round;
	public int boardNumber;

}
