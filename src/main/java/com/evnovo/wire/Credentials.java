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

		ByteStream i;
		i = new ByteStream(100);
		i.writeString(user);
		i.writeString(domain);
		i.writeString(secret);
		i.writeBytes(payload);
		i.flush();
		return i.buffer;

	}

	public void fromBytes(byte[] bytes) {
		ByteStream o;
		o = new ByteStream(bytes);
		user = o.readString();
		domain = o.readString();
		secret = o.readString();
		payload = o.readBytes();

	}

}
