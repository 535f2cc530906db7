/*
 * Login request record (subtypes 15, 16, 19): a version prefix and six string parts; unset parts travel as null.
 */
package com.evnovo.records;

import com.evnovo.io.ByteStream;

public class SevenPartRecord {

	public String prefix;
	public String first;
	public String second;
	public String third;
	public String fourth;
	public String fifth;
	public String sixth;

	/**
	 * Writes every field in declaration order, then flushes.
	 */
	public void write(ByteStream stream) {
		stream.writeString(prefix);
		stream.writeString(first);
		stream.writeString(second);
		stream.writeString(third);
		stream.writeString(fourth);
		stream.writeString(fifth);
		stream.writeString(sixth);
		stream.flush();
	}

}
