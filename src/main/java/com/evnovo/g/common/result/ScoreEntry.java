/*
 * Serializes an id, a count and the N-S and E-W scores and bonuses as a fixed sequence of a long, an int and
 * four doubles.
 */
package com.evnovo.g.common.result;

import com.evnovo.io.ByteStream;

public class ScoreEntry {

	public long id;
	public int count;
	
	public double scoreNs;
	public double scoreEw;
	public double bonusNs;
	public double bonusEw;
	
	public void writeTo(ByteStream stream) {
		
		stream.writeLong(id);
		stream.writeInt(count);
		stream.writeDouble(scoreNs);
		stream.writeDouble(scoreEw);
		stream.writeDouble(bonusNs);
		stream.writeDouble(bonusEw);
		stream.flush();
	}

	/**
	 * Reads in exactly writeTo's order. There is no count prefix or null marker, so every field is
	 * always present.
	 */
	public void readFrom(ByteStream stream) {
		
		id = stream.readLong();
		count = stream.readInt();
		scoreNs = stream.readDouble();
		scoreEw = stream.readDouble();
		bonusNs = stream.readDouble();
		bonusEw = stream.readDouble();
		
	}
	
}
