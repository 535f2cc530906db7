/*
 * Writes a BaseInfo's four integers, three strings and data bytes to a ByteStream, and reads them
 * back into the same wrapped object.
 */
package com.evnovo.wire;

import com.evnovo.io.ByteStream;
import com.evnovo.net.BaseInfo;

public class InfoCodec {

	public BaseInfo info;
	
	public InfoCodec(BaseInfo info) {
		this.info = info;
	}

	public void writeTo(ByteStream out) {
		out.writeInt(info.id);
		out.writeInt(info.type);
		out.writeInt(info.state);
		out.writeInt(info.flags);
		out.writeString(info.name);
		out.writeString(info.title);
		out.writeString(info.text);
		out.writeBytes(info.data);
		out.flush();
	}

	/**
	 * Overwrites the wrapped info in place and expects the fields in the exact order writeTo emits
	 * them.
	 */
	public void readFrom(ByteStream input) {
		info.id = input.readInt();
		info.type = input.readInt();
		info.state = input.readInt();
		info.flags = input.readInt();
		info.name = input.readString();
		info.title = input.readString();
		info.text = input.readString();
		info.data = input.readBytes();
	}
}
