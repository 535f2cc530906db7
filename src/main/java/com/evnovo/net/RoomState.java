/*
 * Declares a view of a room's state: thumbnail, description, owner, parent name, lock and privacy
 * flags, capacity and the parent's capacity, attachments and keyed data.
 */
package com.evnovo.net;

public interface RoomState {
	byte[] getThumbnail();
	void setRoom(Room room);
	String getDescription();
	String getOwner();
	Room getRoom();
	Attachment[] getAttachments();
	Attachment findAttachment(String name);
	boolean isPrivate();
	boolean isLocked();
	int getCapacity();
	String getParentName();
	int getParentCapacity();
	void putData(String key, byte[] data);
	int indexOfPlayer(String target);
}
