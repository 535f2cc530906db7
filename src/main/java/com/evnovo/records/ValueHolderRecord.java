/*
 * Profile/avatar request record (subtypes 10, 11, 24): one string value, usually an alias.
 */
package com.evnovo.records;

import com.evnovo.io.ByteStream;

public class ValueHolderRecord {

	public String value;

	/**
	 * Writes every field in declaration order, then flushes.
	 */
	public void write(ByteStream stream) {
		stream.writeString(value);
		stream.flush();
	}

}
