/*
 * Implements Packet as a plain holder of routing, sequencing and payload fields with getters and
 * setters. The constructors store their type argument in version, not type, and version alone
 * decides isEncrypted (1), isCompressed (2) and isAck (3). isReliable depends only on a nonzero
 * sequence. The timestamp holds a fixed constant until setTimestamp replaces it.
 */
package com.evnovo.wire;

import com.evnovo.net.Packet;

public class Message implements Packet {

	/**
	 * Starting timestamp shared by every new message; nothing in this class reassigns it.
	 */
	private static long BASE_KEY = 8539081122984365112L;
	
	/**
	 * Until setTimestamp is called, getTimestamp returns this constant rather than a clock time.
	 */
	private long timestamp = BASE_KEY;
	
	private int version;
	private String destination;
	private String sender;
	private int type;
	private int flags;
	private long id;
	private byte[] checksum;
	private byte[] payload;
	private long sequence = 0;
	private long length = 0;

	public Message(int type) {
		// The type argument is stored as version, so new Message(2) reports isCompressed() as true
		// while getType() stays 0.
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

	/**
	 * The setters each assign one field only, so the order of these calls does not matter.
	 */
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
		return checksum;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public String getSender() {
		return sender;
	}

	@Override
	public long getSequence() {
		return sequence;
	}

	@Override
	public long getLength() {
		return length;
	}

	@Override
	public String getDestination() {
		return destination;
	}

	@Override
	public int getFlags() {
		return flags;
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public int getVersion() {
		return version;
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

		// Each flag compares version to a different value, so a message is at most one of
		// encrypted, compressed or ack.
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
		this.checksum = value;
	}

	@Override
	public void setType(int value) {
		this.type = value;
	}

	@Override
	public void setTimestamp(long value) {
		this.timestamp = value;
	}

	@Override
	public void setSender(String value) {
		this.sender = value;
	}

	@Override
	public void setSequence(long value) {
		this.sequence = value;
	}

	@Override
	public void setLength(long value) {
		this.length = value;
	}

	@Override
	public void setDestination(String value) {
		this.destination = value;
	}

	@Override
	public void setFlags(int value) {
		this.flags = value;
	}

	@Override
	public void setId(long value) {
		this.id = value;
	}

	@Override
	public void setVersion(int value) {
		this.version = value;
	}
}
