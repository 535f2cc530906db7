/*
 * First receiver of room events from the MessageRouter. Each callback updates ClientState (player
 * list, room listing or current room), tells the ListenerHub which views to refresh, may send a
 * follow-up request, then passes the event to an optional downstream listener. lastRoomKey and
 * lastRoomIndex remember the previous room status so a room change can be noticed. Events are
 * handled one at a time on whatever thread calls them; nothing here is synchronized.
 */
package com.evnovo.b.a.client;

import com.evnovo.net.AttachmentImpl;
import com.evnovo.net.ClientContext;
import com.evnovo.net.PlayerInfo;
import com.evnovo.net.Room;
import com.evnovo.net.RoomState;
import com.evnovo.net.ClientListeners.ClientEventListener;

import java.util.LinkedList;
import java.util.List;

public class ClientEventHandler implements ClientEventListener {
	private ChatClient client;
	private ListenerHub hub;
	public ClientEventListener downstream;
	/**
	 * Starts null, so description.equals(null) is false and the first room status always counts as
	 * a change.
	 */
	private String lastRoomKey = null;
	private int lastRoomIndex = -1;

	public ClientEventHandler(ChatClient chatClient) {
		this.client = chatClient;
		this.hub = client.state.lobby;
	}

	@Override
	public void onPlayersList(String roomId, LinkedList<PlayerInfo> players) {
		client.getContext().getPlayerList().setPlayers(players);

		// update view
		hub.notifyParticipants();
		if (downstream != null) {
			downstream.onPlayersList(roomId, players);
		}
	}

	@Override
	public void onPlayerAdded(String roomId, PlayerInfo player) {

		// we add player
		client.getContext().getPlayerList().addPlayer(player);

		hub.notifyParticipants();

		if (downstream != null) {
			downstream.onPlayerAdded(roomId, player);
		}
	}

	@Override
	public void onPlayerRemoved(String roomId, String player) {
		// The second argument names the player removed from the list.
		client.getContext().getPlayerList().removePlayer(player);

		// update view
		hub.notifyParticipants();

		if (downstream != null) {
			downstream.onPlayerRemoved(roomId, player);
		}
	}

	@Override
	public void onCurrentRoom(Room room, int eventType) {

		// we update room
		client.getContext().getRoomState().setRoom(room);

		// Participant refresh only when the room's capacity is 3, the same case in which
		// RoomStateImpl does attachment lookups.
		if (room.capacity == 3) {
			hub.notifyDisconnect();
		}

		ClientContext context = client.getContext();
		int rank = context.getSeat();
		boolean roomDiffers = !room.description.equals(lastRoomKey);
		boolean rankDiffers = !roomDiffers && rank != lastRoomIndex;

		// After setRoom, getRoomDescription returns this room's description, so the next call compares
		// against it. Room "A" first gives roomDiffers true and notifyLogout; "A" again gives
		// false.
		lastRoomKey = context.getRoomDescription();
		lastRoomIndex = context.getSeat();

		if (roomDiffers) {
			hub.notifyLogout();
		}

		hub.notifyError();
		// Every room status, changed or not, sends a type 4 enter-room message with the
		// description.
		client.sendEnterRoom(room.description);
		if (downstream != null) {
			downstream.onCurrentRoom(room, eventType);
		}
	}

	@Override
	public void onErrorMessage(int code, String reason) {
		if (downstream != null) {
			downstream.onErrorMessage(code, reason);
		}
	}

	@Override
	public void onRoomAdded(Room room) {
		client.getContext().getRoomListing().addRoom(room);

		hub.notifyRooms();

		// When the local player owns the new room, a move request goes out with its own name, the
		// room description and seat -1.
		if (client.getContext().getPlayerName().equals(room.owner)) {
			client.sendMoveSelf(room.description, -1);
		}

		if (downstream != null) {
			downstream.onRoomAdded(room);
		}
	}

	@Override
	public void onRoomRemoved(String roomId, String description) {
		client.getContext().getRoomListing().removeRoom(description);

		hub.notifyRooms();

		if (downstream != null) {
			downstream.onRoomRemoved(roomId, description);
		}
	}

	@Override
	public void onRoomsList(List<Room> rooms) {
		client.getContext().getRoomListing().setRooms(rooms);

		hub.notifyLogin();
		hub.notifyRooms();

		if (downstream != null) {
			downstream.onRoomsList(rooms);
		}
	}

	@Override
	public void onRoomUpdated(Room room) {
		// addRoom receives the room even when it is null; the method returns right after.
		client.getContext().getRoomListing().addRoom(room);

		if (room == null) {
			return;
		}

		RoomState roomState = client.getContext().getRoomState();
		String description = roomState.getDescription();
		int rank = client.getContext().getSeat();

		// The current room state is only updated when the description matches the one held now,
		// which getPassword returns.
		boolean sameRoom = room.description.equals(description);

		// we update records
		if (sameRoom) {
			roomState.setRoom(room);
			if (room.capacity == 3) {
				hub.notifyDisconnect();
			}
			hub.notifyError();
		}

		hub.notifyRooms();

		if (downstream != null) {
			downstream.onRoomUpdated(room);
		}
	}

	@Override
	public void onRoomFlags(String description, boolean isLocked, boolean isPrivate) {
		// Looks up the room in the listing by its description and changes its locked and
		// privateRoom fields in place, and those of the current room when it is that room.
		Room room = client.getContext().getRoom(description);

		if (room != null) {
			room.locked = isLocked;
			room.privateRoom = isPrivate;
		}

		Room current = client.getContext().getCurrentRoom();
		if (current != null && current.description.equals(description)) {
			current.locked = isLocked;
			current.privateRoom = isPrivate;
		}

		if (downstream != null) {
			downstream.onRoomFlags(description, isLocked, isPrivate);
		}
	}

	@Override
	public void onDataReceived(String sender, byte[] payload) {
		// The payload is applied up to three times. It goes to the sender's avatar in the player
		// list, to the local session if the sender is the local player, and to the current room's
		// attachment when capacity is 3.
		PlayerInfo player = client.getContext().getPlayerList().findPlayer(sender);

		if (player != null) {
			((AttachmentImpl) player.getAvatar()).setData(payload);
		}

		client.getContext().getPlayerData().putAttribute(sender, payload);
		client.getContext().getRoomState().putData(sender, payload);

		hub.notifyParticipants();

		if (downstream != null) {
			downstream.onDataReceived(sender, payload);
		}
	}

}
