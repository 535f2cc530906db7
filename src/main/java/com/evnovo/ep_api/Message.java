/*
 * The envelope of every request and reply of the request/reply servers (info, login,
 * profile/avatar, score). It travels as the frame BinaryCodec writes and parses: the version holds
 * the type, the flags the subtype, the packet type (tag 8) the error code, the destination (tag 2)
 * the receiver and the payload the data. A reply echoes the request's subtype; error code 0 means
 * success, otherwise the data holds the error text.
 */
package com.evnovo.ep_api;

import com.evnovo.b.a.io.BinaryCodec;

import java.io.BufferedInputStream;
import java.io.IOException;

public class Message {

	private static final BinaryCodec codec = new BinaryCodec();

	private final com.evnovo.wire.Message frame;

	public Message() {
		this(0, 0, null);
	}

	public Message(int type, int subtype, byte[] data) {
		frame = new com.evnovo.wire.Message(type, subtype, data);
	}

	private Message(com.evnovo.wire.Message frame) {
		this.frame = frame;
	}

	public int getType() {
		return frame.getVersion();
	}

	public int getSubtype() {
		return frame.getFlags();
	}

	public void setSubtype(int subtype) {
		frame.setFlags(subtype);
	}

	public int getErrorCode() {
		return frame.getType();
	}

	public void setErrorCode(int errorCode) {
		frame.setType(errorCode);
	}

	public String getReceiver() {
		return frame.getDestination();
	}

	public void setReceiver(String receiver) {
		frame.setDestination(receiver);
	}

	public byte[] getData() {
		return frame.getPayload();
	}

	public byte[] serialize() throws IOException {
		return codec.serialize(frame);
	}

	/**
	 * Reads exactly one message from the stream.
	 */
	public static Message deserialize(BufferedInputStream in) throws IOException {
		return new Message((com.evnovo.wire.Message) codec.parse(in));
	}

}
