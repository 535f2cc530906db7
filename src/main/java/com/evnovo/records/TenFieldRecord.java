/*
 * Login request record (subtypes 17, 18): a version prefix and nine string fields; unset fields travel as null.
 */
package com.evnovo.records;

import com.evnovo.io.ByteStream;

public class TenFieldRecord {

	public String prefix;
	public String first;
	public String second;
	public String third;
	public String fourth;
	public String fifth;
	public String sixth;
	public String seventh;
	public String eighth;
	public String ninth;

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
		stream.writeString(seventh);
		stream.writeString(eighth);
		stream.writeString(ninth);
		stream.flush();
	}

}
