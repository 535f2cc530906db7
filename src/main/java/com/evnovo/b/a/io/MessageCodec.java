package com.evnovo.b.a.io;

import com.evnovo.net.Packet;

import java.io.BufferedInputStream;
import java.io.IOException;

public interface MessageCodec {
	// field tags of the wire format
	byte TYPE_BYTES = 1;
	byte TYPE_STRING_A = 2;
	byte TYPE_STRING_B = 3;
	byte TYPE_RAW_BYTES = 4;
	byte TYPE_LONG_A = 5;
	byte TYPE_LONG_B = 6;
	byte TYPE_SHORT = 7;
	byte TYPE_BYTE = 8;
	byte TYPE_LONG_C = 9;
	byte TYPE_LONG_D = 10;
	
	public Packet parse(BufferedInputStream in) throws IOException;
	public byte[] serialize(Packet msg) throws IOException;

}
