/*
 * Holds a room's listing data in public mutable fields.
 */
package com.evnovo.net;

public class Room {
	public int playerCount;
	public String name;
	public Attachment attachments[];
	public boolean locked;
	public boolean privateRoom;
	public int capacity;
	public String description;
	public int roomId;
	public byte[] thumbnail;
	public String owner;
	/**
	 * Counts non-null slots only: a null array gives 0, and {a, null, b} gives 2.
	 */
	public int countAttachments() {
		int count = 0;
		if (attachments != null) {
			for (int i = 0; i < attachments.length; i++) {
				if (attachments[i] != null) {
					count++;
				}
			}
		}
		return count;
	}
}
