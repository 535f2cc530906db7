package com.evnovo.wire;

import com.evnovo.io.ByteStream;
import com.evnovo.net.BaseInfo;

public class InfoCodec {

	public BaseInfo info;
	
	public InfoCodec(BaseInfo i) {
		info = i;
	}

	public void writeTo(ByteStream o) {
		o.writeInt(info.id);
		o.writeInt(info.type);
		o.writeInt(info.state);
		o.writeInt(info.flags);
		o.writeString(info.name);
		o.writeString(info.title);
		o.writeString(info.text);
		o.writeBytes(info.data);
		o.flush();
	}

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
