/*
 * Mutable holder for a byte array plus its timestamp, size, flags, offset, name and MIME type.
 */
package com.evnovo.game.common.data;

public class BlobRecord {

	public long timestamp;
	public long size;
	public int flags;
	public long offset;
	public String name;
	public String mimeType;
	public byte[] data;
	
}
