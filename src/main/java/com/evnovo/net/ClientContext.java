/*
 * Declares read access to the local player's name and seat, the current room's description, owner,
 * parent, capacity and flags, players, rooms, current room and its state, avatar and attachments,
 * plus setters for the player and room lists.
 */
package com.evnovo.net;

import java.util.List;

public interface ClientContext {

	Attachment getAvatar();

	String getRoomDescription();

	int getSeat();

	List<PlayerInfo> getPlayers();

	PlayerInfo getPlayer(String name);

	int getPlayerTotal();

	Room getRoom(String id);

	List<Room> getRooms();

	int getRoomCapacity();

	String getRoomOwner();

	String getParentRoomName();

	int getParentRoomCapacity();

	String getPlayerName();

	boolean isRoomPrivate();

	boolean isRoomLocked();

	PlayerData getPlayerData();

	Attachment[] getAttachments();

	RoomListeners getRoomListeners();

	PlayerList getPlayerList();

	RoomList getRoomListing();

	void setPlayerList(PlayerList playerList);

	void setRoomList(RoomList rl);

	Room getCurrentRoom();

	int getRoomCount();

	RoomState getRoomState();
}
