/*
 * Tracks a count, a running average and a last time in milliseconds, and stores them as a tagged
 * byte record: three entries, each a 4-byte header followed by the value. mergeAndSerialize copies
 * count and average from a stored record and stamps the current time. recordSample also treats the
 * time since the stored record as a new sample and folds it into the average. Both return the
 * updated record from toBytes, which fromBytes parses back.
 */
package com.evnovo.wire;

import com.evnovo.io.ByteUtils;
import com.evnovo.io.HeaderWriter;

public class TimingStats {

	public static final short TAG_COUNT  = 1;
	public static final short TAG_TIME   = 2;
	public static final short TAG_AVERAGE = 3;
	
	public int count = 0;
	public int average = 0;
	public long lastTime = 0;
	
	public byte[] mergeAndSerialize(byte[] data) {
		lastTime = System.currentTimeMillis();
		if (data != null) {
			TimingStats stored = fromBytes(data);
			count = stored.count;
			
			average = stored.average;
		}
		return toBytes();
	}
	
	public byte[] recordSample(byte[] data) {
		lastTime = System.currentTimeMillis();
		int sample = 0;
		if (data != null) {
			TimingStats stored = fromBytes(data);
			long delta = lastTime - stored.lastTime;
			// Elapsed milliseconds since the stored record, narrowed to int.
			sample = (int)delta;
			count = stored.count + 1;
			
			// Integer running mean: a stored average of 100 over 3 samples plus a 140 ms sample
			// gives (300 + 140) / 4 = 110, and the division truncates.
			average = ((stored.average * stored.count) + sample) / count;
		}
		return toBytes();
	}
	
	//count, last time, average
	public byte[] toBytes() {
		// Each entry is a 4-byte header plus its value: 4+4 for count, 4+8 for time and 4+4 for
		// average, 28 bytes in all.
		int capacity = 4+4 + 4+8 + 4+4;
		byte[] result = new byte[capacity];
		
		byte[] countHeader = HeaderWriter.fieldHeader(TAG_COUNT, (short) 4);
		byte[] countData = ByteUtils.toBytes(count);
		int index = 0;
		for (int i = 0; i < countHeader.length; i++) {
			result[index++] = countHeader[i];
		}
		for (int i = 0; i < countData.length; i++) {
			result[index++] = countData[i];
		}
		
		byte[] lastTimeHeader = HeaderWriter.fieldHeader(TAG_TIME, (short) 8);
		byte[] lastTimeData = ByteUtils.toBytes(lastTime);
		for (int i = 0; i < lastTimeHeader.length; i++) {
			result[index++] = lastTimeHeader[i];
		}
		for (int i = 0; i < lastTimeData.length; i++) {
			result[index++] = lastTimeData[i];
		}
		
		byte[] averageHeader = HeaderWriter.fieldHeader(TAG_AVERAGE, (short) 4);
		byte[] averageData = ByteUtils.toBytes(average);
		for (int i = 0; i < averageHeader.length; i++) {
			result[index++] = averageHeader[i];
		}
		for (int i = 0; i < averageData.length; i++) {
			result[index++] = averageData[i];
		}
		
		return result;
	}
	
	// each entry: 2-byte tag and 2-byte length (high byte first, as HeaderWriter writes them), then the value
	public TimingStats fromBytes(byte[] data) {
		TimingStats result = new TimingStats();
		
		int index = 0;
		
		while(data.length - index > 0) {
			// The masks stop sign extension, so a byte of 0xFF becomes 255 in the low half instead
			// of spreading ones into the high bits.
			int type = ((data[index+0] << 8) & 0xFF00) | ((data[index+1] << 0) & 0x00FF);
			int length = ((data[index+2] << 8) & 0xFF00) | ((data[index+3] << 0) & 0x00FF);
			
			index += 4;
			// The length field sets how many value bytes are read, so an entry with an unknown tag
			// is skipped whole and parsing stays aligned.
			byte[] value = new byte[length];
			for (int i = 0; i < value.length; i++) {
				value[i] = data[index++];
			}
			
			if (type == TAG_COUNT) {
				result.count = ByteUtils.toInt(value);
			} else if (type == TAG_TIME) {
				result.lastTime = ByteUtils.toLong(value);
			} else if (type == TAG_AVERAGE) {
				result.average = ByteUtils.toInt(value);
			}
			
		}
		
		return result;
	}
	
	/**
	 * Prints the mean of 5, 21, 3, 5 and 7 by several formulas that agree in exact arithmetic,
	 * each giving about 8.2; main only calls this.
	 */
	public static void printAverages() {
		float a = 5;
		float b = 21;
		float c = 3;
		float d = 5;
		float e = 7;
		System.out.println("ave: " + (a + b + c + d + e)/ 5);
		System.out.println("ave: " + ((a + b + c + d) / 5 + (e / 5)));
		System.out.println("ave: " + ((((( a + b + c + d ) /  (5 - 1))* (5 - 1) ) + e )/ 5));
		int i = 4;
		System.out.println("ave: " + ((((( a + b + c + d ) /  (i))* (i) ) + e )/ 5));
		System.out.println("ave: " + (a + b + c + d + e)/ 5);
	}
	
	public static void main(String[] arg) {
		printAverages();
	}
	
}
