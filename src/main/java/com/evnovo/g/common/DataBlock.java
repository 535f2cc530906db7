/*
 * Writes start time, end time and payload to a ByteStream and then flushes; readFrom reads the
 * same three fields in the same order.
 */
package com.evnovo.g.common;

import com.evnovo.io.ByteStream;

public class DataBlock {
	
	public long startTime;
	public long endTime;
	
	public byte[] payload;
	
	public void writeTo(ByteStream bb)
	{
		bb.writeLong(startTime);
		bb.writeLong(endTime);
		bb.writeBytes(payload);
	
		bb.flush();
	}
	
	
	public void readFrom(ByteStream bb)
	{
		startTime=bb.readLong();
		endTime=bb.readLong();
		
		payload=bb.readBytes();
	}
	
	

}
