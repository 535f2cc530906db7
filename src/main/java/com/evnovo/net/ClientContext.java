/*
 * Declares read access to the client's server address, port, login state, username, session token,
 * players, rooms, current room and its state, avatar and attachments, plus setters for the player
 * and room lists.
 */
package com.evnovo.net;

import java.util.List;

public interface ClientContext {

	Attachment getAvatar();

	String getServerName();

	int getRank();

	List<PlayerInfo> getPlayers();

	PlayerInfo getPlayer(String name);

	int getPlayerTotal();

	Room getRoom(String id);

	List<Room> getRooms();

	int getRoomCount();

	String getUsername();

	String getSessionToken();

	int getPort();

	String getServerAddress();

	boolean isConnected();

	boolean isLoggedIn();

	PlayerData getPlayerData();

	Attachment[] getAttachments();

	RoomListeners getRoomListeners();

	PlayerList getPlayerList();

	RoomList getRoomListing();

	void setPlayerList(PlayerList playerList);

	void setRoomList(RoomList rl);

	Room getCurrentRoom();

	int getRoomType();

	RoomState getRoomState();
}
