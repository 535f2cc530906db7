/*
 * Profile request record (subtype 13): three strings.
 */
package com.evnovo.records;

import com.evnovo.io.ByteStream;

public class StringTripleRecord {

	public String first;
	public String second;
	public String third;

	/**
	 * Writes every field in declaration order, then flushes.
	 */
	public void write(ByteStream stream) {
		stream.writeString(first);
		stream.writeString(second);
		stream.writeString(third);
		stream.flush();
	}

}
