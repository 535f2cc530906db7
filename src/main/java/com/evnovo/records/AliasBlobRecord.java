/*
 * Avatar upload record (subtype 25): the alias, then the image bytes.
 */
package com.evnovo.records;

import com.evnovo.io.ByteStream;

public class AliasBlobRecord {

	public String alias;
	public byte[] payload;

	public void write(ByteStream stream) {
		stream.writeString(alias);
		stream.writeBytes(payload);
		stream.flush();
	}

}
