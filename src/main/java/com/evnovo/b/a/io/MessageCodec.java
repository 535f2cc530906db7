/*
 * Declares the parse and serialize pair for a wire format, plus the field tags both codecs use:
 * BinaryCodec as 16-bit tags and LegacyCodec as single bytes.
 */
package com.evnovo.b.a.io;

import com.evnovo.net.Packet;

import java.io.BufferedInputStream;
import java.io.IOException;

public interface MessageCodec {
	// field tags of the wire format
	byte TAG_PAYLOAD = 1;
	byte TAG_DESTINATION = 2;
	byte TAG_SENDER = 3;
	byte TAG_CHECKSUM = 4;
	byte TAG_SEQUENCE = 5;
	byte TAG_LENGTH = 6;
	byte TAG_FLAGS = 7;
	byte TAG_TYPE = 8;
	byte TAG_TIMESTAMP = 9;
	byte TAG_ID = 10;
	
	public Packet parse(BufferedInputStream in) throws IOException;
	public byte[] serialize(Packet msg) throws IOException;

}
