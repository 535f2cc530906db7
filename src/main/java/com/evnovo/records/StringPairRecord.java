/*
 * Profile request record (subtype 12): two strings.
 */
package com.evnovo.records;

import com.evnovo.io.ByteStream;

public class StringPairRecord {

	public String first;
	public String second;

	/**
	 * Writes every field in declaration order, then flushes.
	 */
	public void write(ByteStream stream) {
		stream.writeString(first);
		stream.writeString(second);
		stream.flush();
	}

}
