/*
 * Holds a user, domain, secret and payload, and converts them to and from bytes through
 * ByteStream.
 */
package com.evnovo.wire;

import com.evnovo.io.ByteStream;

public class Credentials {

	public static final int TYPE_NONE = 0;
	public static final int TYPE_LOW = 1;
	public static final int TYPE_MID = 2;
	public static final int TYPE_HIGH = 3;

	public String user;
	public String domain;
	public String secret;
	public byte[] payload;

	public byte[] toBytes() {

		// toBytes writes user, domain, secret, payload in that order and fromBytes reads them back
		// in the same order, so the two methods must change together.
		ByteStream out = new ByteStream(100);
		out.writeString(user);
		out.writeString(domain);
		out.writeString(secret);
		out.writeBytes(payload);
		out.flush();
		return out.buffer;

	}

	public void fromBytes(byte[] bytes) {
		ByteStream in = new ByteStream(bytes);
		user = in.readString();
		domain = in.readString();
		secret = in.readString();
		payload = in.readBytes();

	}

}
