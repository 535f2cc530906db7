/*
 * Writes start time, end time and payload to a ByteStream and then flushes; readFrom reads the
 * same three fields in the same order.
 */
package com.evnovo.g.common;

import com.evnovo.io.ByteStream;

public class DataBlock {
	
	public long gameStateId;
	public long dealId;
	
	public byte[] payload;
	
	public void writeTo(ByteStream stream)
	{
		stream.writeLong(gameStateId);
		stream.writeLong(dealId);
		stream.writeBytes(payload);
	
		stream.flush();
	}
	
	
	public void readFrom(ByteStream stream)
	{
		gameStateId=stream.readLong();
		dealId=stream.readLong();
		
		payload=stream.readBytes();
	}
	
	

}
