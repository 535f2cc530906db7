/*
 * Makes the same ClientState updates as ClientEventHandler and then always forwards the event. It
 * sends no ListenerHub notifications and no follow-up requests such as enter-room or create-room.
 * downstream must be set before the first event, since every callback calls it without a null
 * check.
 */
package com.evnovo.b.a.client;

import com.evnovo.net.AttachmentImpl;
import com.evnovo.net.PlayerInfo;
import com.evnovo.net.Room;
import com.evnovo.net.RoomState;
import com.evnovo.net.ClientListeners.ClientEventListener;

import java.util.LinkedList;
import java.util.List;

public class ForwardingEventHandler implements ClientEventListener {

	private ChatClient client;
	private ListenerHub hub;
	/**
	 * Must be non-null before any callback runs.
	 */
	public ClientEventListener downstream;

	public ForwardingEventHandler(ChatClient chatClient) {
		this.client = chatClient;
		this.hub = client.client.lobby;
	}

	@Override
	public void onPlayersList(String address, LinkedList<PlayerInfo> players) {
		client.getClient().getPlayerList().setPlayers(players);

		downstream.onPlayersList(address, players);
	}

	@Override
	public void onPlayerUpdate(String address, PlayerInfo player) {
		// we add player
		client.getClient().getPlayerList().addPlayer(player);
		downstream.onPlayerUpdate(address, player);
	}

	@Override
	public void onTextMessage(String address, String player) {
		client.getClient().getPlayerList().removePlayer(player);
		downstream.onTextMessage(address, player);
	}

	@Override
	public void onRoomStatus(Room room, int flag) {
		// we update room
		client.getClient().getRoomState().setRoom(room);
		downstream.onRoomStatus(room, flag);
	}

	@Override
	public void onErrorMessage(int addArgument, String address) {
		downstream.onErrorMessage(addArgument, address);
	}

	@Override
	public void onRoomJoined(Room room) {
		// Unlike ClientEventHandler, owning the room triggers no create-room request.
		client.getClient().getRoomListing().addRoom(room);
		downstream.onRoomJoined(room);
	}

	@Override
	public void onPrivateMessage(String address, String player) {
		client.getClient().getRoomListing().removeRoom(player);
		downstream.onPrivateMessage(address, player);
	}

	@Override
	public void onRoomsList(List<Room> rooms) {
		client.getClient().getRoomListing().setRooms(rooms);
		downstream.onRoomsList(rooms);
	}

	@Override
	public void onRoomLeft(Room room) {
		// As in ClientEventHandler, the listing gets the room before the null check.
		client.getClient().getRoomListing().addRoom(room);

		if (room == null) {
			return;
		}

		RoomState originRoom = client.getClient().getRoomState();
		String roomName = originRoom.getPassword();
		int rank = client.getClient().getRank();

		// Replaces the current room only when its description matches the one held now.
		boolean sameChat = room.description.equals(roomName);

		// we update records
		if (sameChat) {
			originRoom.setRoom(room);
		}

		downstream.onRoomLeft(room);
	}

	@Override
	public void onPlayerFlags(String sender, boolean isLocked, boolean isPrivate) {
		// Changes the listed room's fields in place; if the sender has no room, the event is still
		// forwarded.
		Room room = client.getClient().getRoom(sender);

		if (room != null) {
			room.locked = isLocked;
			room.privateRoom = isPrivate;
		}
		downstream.onPlayerFlags(sender, isLocked, isPrivate);
	}

	@Override
	public void onDataReceived(String address, byte[] payload) {
		// Writes the payload to the player-list avatar, the local session and the room attachment,
		// under the same conditions as ClientEventHandler.
		PlayerInfo findPlayer = client.getClient().getPlayerList().findPlayer(address);

		if (findPlayer != null) {
			((AttachmentImpl) findPlayer.getAvatar()).setData(payload);
		}

		client.getClient().getPlayerData().putAttribute(address, payload);
		client.getClient().getRoomState().putData(address, payload);

		downstream.onDataReceived(address, payload);
	}
}
