/*
 * Declares a view of a room's state: payload, title, password, owner, lock and privacy flags,
 * player counts, attachments and keyed data.
 */
package com.evnovo.net;

public interface RoomState {
	byte[] getPayload();
	void setRoom(Room room);
	String getPassword();
	String getTitle();
	Room getRoom();
	Attachment[] getAttachments();
	Attachment findAttachment(String name);
	boolean isLocked();
	boolean isPrivate();
	int getPlayerCount();
	String getOwner();
	int getMaxPlayers();
	void putData(String key, byte[] data);
	int indexOfPlayer(String target);
}
