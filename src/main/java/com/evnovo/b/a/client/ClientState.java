/*
 * Client-side context that gathers the local session, the current room state, the room listing and
 * the player list, and exposes the ListenerHub as the room listeners. Most getters delegate to the
 * RoomStateImpl, so their values are fields of the current Room. getRoomDescription is its
 * description, getRoomOwner its owner, getParentRoomName its name and getParentRoomCapacity the
 * cached parentCapacity. isRoomPrivate reads privateRoom and isRoomLocked reads locked. Nothing here
 * is usable until the room state has a Room and the session has a player.
 */
package com.evnovo.b.a.client;

import com.evnovo.net.Attachment;
import com.evnovo.net.ClientContext;
import com.evnovo.net.PlayerData;
import com.evnovo.net.PlayerInfo;
import com.evnovo.net.PlayerList;
import com.evnovo.net.Room;
import com.evnovo.net.RoomList;
import com.evnovo.net.RoomListeners;
import com.evnovo.net.RoomState;

import java.util.List;

public class ClientState implements ClientContext {
	private PlayerData session;
	/**
	 * Built during field initialization, before the constructor body creates the lists.
	 * RoomStateImpl only stores the reference; it looks up rooms later, in setRoom.
	 */
	private RoomState roomState = new RoomStateImpl(this);
	private RoomList listing;
	private PlayerList users;
	public ListenerHub lobby;

	public ClientState() {
		session = new UserSession();
		listing = new MainRoomStore();

		users = new SortedRoomStore();

		lobby = new ListenerHub();
	}

	@Override
	public RoomListeners getRoomListeners() {
		return lobby;
	}

	@Override
	public PlayerInfo getPlayer(String name) {
		return getPlayerList().findPlayer(name);
	}

	@Override
	public Room getRoom(String name) {
		return getRoomListing().findRoom(name);
	}

	@Override
	public PlayerData getPlayerData() {
		return session;
	}

	@Override
	public RoomState getRoomState() {
		return roomState;
	}

	@Override
	public String getRoomDescription() {
		return getRoomState().getDescription();
	}

	@Override
	public Room getCurrentRoom() {
		return getRoomState().getRoom();
	}

	@Override
	public int getRoomCapacity() {
		return getRoomState().getCapacity();
	}

	@Override
	public String getRoomOwner() {
		return getRoomState().getOwner();
	}

	@Override
	public String getParentRoomName() {
		return getRoomState().getParentName();
	}

	@Override
	public int getParentRoomCapacity() {
		return getRoomState().getParentCapacity();
	}

	@Override
	public String getPlayerName() {
		// The local player's name; setPlayer must have run on the session first.
		return getPlayerData().getPlayer().getName();
	}

	@Override
	public List<PlayerInfo> getPlayers() {
		return getPlayerList().getPlayers();
	}

	@Override
	public int getPlayerTotal() {
		return getPlayerList().getPlayers().size();
	}

	@Override
	public PlayerList getPlayerList() {
		return users;
	}

	@Override
	public boolean isRoomPrivate() {
		return getRoomState().isPrivate();
	}

	@Override
	public boolean isRoomLocked() {
		return getRoomState().isLocked();
	}

	@Override
	public Attachment getAvatar() {
		return getPlayerData().getPlayer().getAvatar();
	}

	/**
	 * The position of the local player's name among the current room's attachments, or -1 if it is
	 * absent.
	 */
	@Override
	public int getSeat() {
		return getRoomState().indexOfPlayer(getPlayerName());
	}

	@Override
	public Attachment[] getAttachments() {
		return getRoomState().getAttachments();
	}

	@Override
	public List<Room> getRooms() {
		return getRoomListing().getRooms();
	}

	@Override
	public int getRoomCount() {
		// Returns the number of rooms in the listing.
		return getRoomListing().getRooms().size();
	}

	@Override
	public RoomList getRoomListing() {
		return listing;
	}

	/**
	 * Replacing the listing also changes what RoomStateImpl.findParentCapacity finds on the next room
	 * change.
	 */
	@Override
	public void setRoomList(RoomList listing) {
		this.listing = listing;
	}

	@Override
	public void setPlayerList(PlayerList users) {
		this.users = users;
	}
}
