/*
 * Adds stream serialization to BlobRecord: four numeric fields, then two strings, then the byte
 * array.
 */
package com.evnovo.game.common.data;

import com.evnovo.io.ByteStream;

public class BlobRecordCodec extends BlobRecord {

	/**
	 * readFrom reads back in exactly this order, so any new field must be added at the same
	 * position in both methods.
	 */
	public void writeTo(ByteStream stream) {
		
		stream.writeLong(timestamp);
		stream.writeLong(size);
		stream.writeInt(flags);
		stream.writeLong(offset);
		stream.writeString(name);
		stream.writeString(mimeType);
		stream.writeBytes(data);
		stream.flush();
	}

	public void readFrom(ByteStream stream) {
		
		timestamp = stream.readLong();
		size = stream.readLong();
		flags = stream.readInt();
		offset = stream.readLong();
		name = stream.readString();
		mimeType = stream.readString();
		data = stream.readBytes();
		
	}
	
}
