/*
 * Adds stream serialization to StringRecord. writeTo and readFrom must keep the same field order,
 * name through comment, or every later field is read into the wrong slot.
 */
package com.evnovo.game.common.data;

import com.evnovo.io.ByteStream;

public class StringRecordCodec extends StringRecord {

	public void writeTo(ByteStream stream) {
		
		stream.writeString(name);
		stream.writeString(title);
		stream.writeString(url);
		stream.writeString(path);
		stream.writeString(comment);
		stream.flush();
		
	}

	public void readFrom(ByteStream stream) {
		
		name = stream.readString();
		title = stream.readString();
		url = stream.readString();
		path = stream.readString();
		comment = stream.readString();
		
	}
	
}
