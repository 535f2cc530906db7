/*
 * Serializes an id, a count and a min/max X and Y box as a fixed sequence of a long, an int and
 * four doubles.
 */
package com.evnovo.g.common.result;

import com.evnovo.io.ByteStream;

public class ScoreEntry {

	public long id;
	public int count;
	
	public double minX;
	public double minY;
	public double maxX;
	public double maxY;
	
	public void writeTo(ByteStream stream) {
		
		stream.writeLong(id);
		stream.writeInt(count);
		stream.writeDouble(minX);
		stream.writeDouble(minY);
		stream.writeDouble(maxX);
		stream.writeDouble(maxY);
		stream.flush();
	}

	/**
	 * Reads in exactly writeTo's order. There is no count prefix or null marker, so every field is
	 * always present.
	 */
	public void readFrom(ByteStream stream) {
		
		id = stream.readLong();
		count = stream.readInt();
		minX = stream.readDouble();
		minY = stream.readDouble();
		maxX = stream.readDouble();
		maxY = stream.readDouble();
		
	}
	
}
