/*
 * Declares a network packet with payload, type, id, sequence, timestamp, length, version,
 * checksum, sender, destination and flags, each with accessors, plus reliable, encrypted,
 * compressed and ack queries. Packets are handed to ClientSession.sendPacket and built by
 * ConnectionCallbacks.createPacket.
 */
package com.evnovo.net;

public interface Packet
{

	public abstract byte[] getPayload();

	public abstract void setPayload(byte[] b);

	public abstract void setType(int i);

	public abstract void setTimestamp(long now);

	public abstract byte[] getChecksum();

	public abstract void setDestination(String value);

	public abstract void setChecksum(byte[] bytes);

	public abstract void setFlags(int value);

	public abstract void setSequence(long value);
	
	public abstract int getType();

	public abstract void setVersion(int version);

	public abstract void setLength(long l);

	public abstract long getTimestamp();

	public abstract void setId(long value);

	public abstract String getSender();

	public abstract void setSender(String value);

	public abstract long getSequence();

	public abstract long getLength();

	public abstract String getDestination();

	public abstract boolean isReliable();

	public abstract boolean isEncrypted();

	public abstract boolean isCompressed();

	public abstract boolean isAck();

	public abstract int getFlags();

	public abstract long getId();

	public abstract int getVersion();

}
