/*
 * Makes the same ClientState updates as ClientEventHandler and then always forwards the event. It
 * sends no ListenerHub notifications and no follow-up requests such as enter-room or move.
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
		this.hub = client.state.lobby;
	}

	@Override
	public void onPlayersList(String roomId, LinkedList<PlayerInfo> players) {
		client.getContext().getPlayerList().setPlayers(players);

		downstream.onPlayersList(roomId, players);
	}

	@Override
	public void onPlayerAdded(String roomId, PlayerInfo player) {
		// we add player
		client.getContext().getPlayerList().addPlayer(player);
		downstream.onPlayerAdded(roomId, player);
	}

	@Override
	public void onPlayerRemoved(String roomId, String player) {
		client.getContext().getPlayerList().removePlayer(player);
		downstream.onPlayerRemoved(roomId, player);
	}

	@Override
	public void onCurrentRoom(Room room, int eventType) {
		// we update room
		client.getContext().getRoomState().setRoom(room);
		downstream.onCurrentRoom(room, eventType);
	}

	@Override
	public void onErrorMessage(int code, String reason) {
		downstream.onErrorMessage(code, reason);
	}

	@Override
	public void onRoomAdded(Room room) {
		// Unlike ClientEventHandler, owning the room triggers no move request.
		client.getContext().getRoomListing().addRoom(room);
		downstream.onRoomAdded(room);
	}

	@Override
	public void onRoomRemoved(String roomId, String description) {
		client.getContext().getRoomListing().removeRoom(description);
		downstream.onRoomRemoved(roomId, description);
	}

	@Override
	public void onRoomsList(List<Room> rooms) {
		client.getContext().getRoomListing().setRooms(rooms);
		downstream.onRoomsList(rooms);
	}

	@Override
	public void onRoomUpdated(Room room) {
		// As in ClientEventHandler, the listing gets the room before the null check.
		client.getContext().getRoomListing().addRoom(room);

		if (room == null) {
			return;
		}

		RoomState roomState = client.getContext().getRoomState();
		String description = roomState.getDescription();
		int rank = client.getContext().getSeat();

		// Replaces the current room only when its description matches the one held now.
		boolean sameRoom = room.description.equals(description);

		// we update records
		if (sameRoom) {
			roomState.setRoom(room);
		}

		downstream.onRoomUpdated(room);
	}

	@Override
	public void onRoomFlags(String description, boolean isLocked, boolean isPrivate) {
		// Changes the listed room's fields in place; if no room has that description, the event is still
		// forwarded.
		Room room = client.getContext().getRoom(description);

		if (room != null) {
			room.locked = isLocked;
			room.privateRoom = isPrivate;
		}
		downstream.onRoomFlags(description, isLocked, isPrivate);
	}

	@Override
	public void onDataReceived(String sender, byte[] payload) {
		// Writes the payload to the player-list avatar, the local session and the room attachment,
		// under the same conditions as ClientEventHandler.
		PlayerInfo player = client.getContext().getPlayerList().findPlayer(sender);

		if (player != null) {
			((AttachmentImpl) player.getAvatar()).setData(payload);
		}

		client.getContext().getPlayerData().putAttribute(sender, payload);
		client.getContext().getRoomState().putData(sender, payload);

		downstream.onDataReceived(sender, payload);
	}
}
