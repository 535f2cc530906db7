package com.evnovo.wire;

import com.evnovo.net.Packet;

public class Message implements Packet {

	private static long BASE_KEY = 8539081122984365112L;
	
	private long key = BASE_KEY;
	
	private int type;
	private String title;
	private String name;
	private int count;
	private int size;
	private long timestamp;
	private byte[] extra;
	private byte[] payload;
	private long start = 0;
	private long end = 0;

	public Message(int type) {
		setVersion(type);
	}

	public Message(int type, byte[] payload) {
		setVersion(type);
		setPayload(payload);
	}

	public Message(int type, int flags, byte[] payload) {
		setVersion(type);
		this.setPayload(payload);
		setFlags(flags);
	}

	public Message(int type, int flags, String target, String sender,
			byte[] payload) {
		setDestination(target);
		setSender(sender);
		setVersion(type);
		setPayload(payload);
		setFlags(flags);
	}

	public Message(int type, String target, String sender, byte[] payload) {
		setDestination(target);
		setSender(sender);
		setVersion(type);
		setPayload(payload);
	}

	@Override
	public byte[] getPayload() {
		return payload;
	}

	@Override
	public byte[] getChecksum() {
		return extra;
	}

	@Override
	public int getType() {
		return count;
	}

	@Override
	public long getTimestamp() {
		return key;
	}

	@Override
	public String getSender() {
		return name;
	}

	@Override
	public long getSequence() {
		return start;
	}

	@Override
	public long getLength() {
		return end;
	}

	@Override
	public String getDestination() {
		return title;
	}

	@Override
	public int getFlags() {
		return size;
	}

	@Override
	public long getId() {
		return timestamp;
	}

	@Override
	public int getVersion() {
		return type;
	}

	@Override
	public boolean isReliable() {
		//0 means is not a reliable packet
		boolean result = false;
		
		if (getSequence() != 0) {
			result = true;
		}

		return result;
	}

	@Override
	public boolean isEncrypted() {
		boolean result = false;

		if (getVersion() == 1) {
			result = true;
		}

		return result;
	}

	@Override
	public boolean isCompressed() {
		boolean result;
		result = false;

		if (getVersion() == 2) {
			result = true;
		}
		return result;
	}

	@Override
	public boolean isAck() {
		boolean result;
		result = false;

		if (getVersion() == 3) {
			result = true;
		}
		return result;
	}

	@Override
	public void setPayload(byte[] payload) {
		this.payload = payload;
	}

	@Override
	public void setChecksum(byte[] value) {
		this.extra = value;
	}

	@Override
	public void setType(int value) {
		this.count = value;
	}

	@Override
	public void setTimestamp(long value) {
		this.key = value;
	}

	@Override
	public void setSender(String value) {
		this.name = value;
	}

	@Override
	public void setSequence(long value) {
		this.start = value;
	}

	@Override
	public void setLength(long value) {
		this.end = value;
	}

	@Override
	public void setDestination(String value) {
		this.title = value;
	}

	@Override
	public void setFlags(int value) {
		this.size = value;
	}

	@Override
	public void setId(long value) {
		this.timestamp = value;
	}

	@Override
	public void setVersion(int value) {
		this.type = value;
	}
}
