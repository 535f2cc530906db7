/*
 * Client front end that builds protocol Messages and sends them through the ClientSession. The
 * constructor wires a RequestManager, a ClientState, a RoomPermissions and a MessageRouter. The
 * router is the handler of the session's connection, passes room events to a ClientEventHandler,
 * uses the connection for heartbeat and passes replies to the RequestManager. Each send method
 * writes its fields into a ByteStream in a fixed order and wraps them in a Message whose numeric
 * code picks the operation. sendPacket just forwards to session.sendPacket, and most sends
 * go through it.
 */
package com.evnovo.b.a.client;

import com.evnovo.b.a.io.MessageRouter;
import com.evnovo.net.ClientListeners.ClientEventListener;
import com.evnovo.net.ClientListeners.UpdateListener;
import com.evnovo.io.ByteStream;
import com.evnovo.net.BaseInfo;
import com.evnovo.net.ClientContext;
import com.evnovo.net.ClientSession;
import com.evnovo.net.ConnectionCallbacks;
import com.evnovo.net.DefaultPlayerInfo;
import com.evnovo.net.Packet;
import com.evnovo.net.RoomPermissions;
import com.evnovo.wire.IdGenerator;
import com.evnovo.wire.InfoCodec;
import com.evnovo.wire.Message;

public class ChatClient {
	public IdGenerator idGenerator = new IdGenerator();
	private ClientSession session;
	private RoomPermissions permissions;
	public ClientState state;
	public ConnectionCallbacks requests;
	private MessageRouter messageHub;
	public static boolean loggingEnabled = true;

	public ChatClient(ClientSession session) {
		this.session = session;
		this.requests = new RequestManager(this);
		this.state = new ClientState();
		this.permissions = new RoomPermissions(this);

		// Must come after state is assigned, because the handler's constructor reads
		// client.state.lobby.
		ClientEventHandler eventHandler = new ClientEventHandler(this);
		messageHub = new MessageRouter();
		messageHub.roomListener = eventHandler;
		getSession().getConnection().setHandler(messageHub);
		messageHub.heartbeat = getSession().getConnection();
		messageHub.ackHandler = requests;
	}

	public void setEventListener(ClientEventListener listener) {
		((ClientEventHandler) messageHub.roomListener).downstream = listener;
	}

	public void setSendListener(UpdateListener listener) {
		messageHub.messageSink = listener;
	}

	public ClientContext getContext() {
		return state;
	}

	public RoomPermissions getPermissions() {
		return permissions;
	}

	public ClientSession getSession() {
		return session;
	}

	public long nextId() {
		return idGenerator.next();
	}

	public void sendPayloadTo(String receiver, byte[] payload) {
		String sender = state.getRoomDescription();
		// Type 13 carries the receiver, then the sender, which is the current room's description
		// via getRoomDescription.
		sendPacket(new Message(13, receiver, sender, payload));
	}

	public void updateFlags(boolean locked, boolean privateRoom) {
		String name = state.getRoomDescription();

		// With capacity 1 in the current room, nothing is sent.
		if (state.getRoomState().getCapacity() == 1) {
			return;
		}

		boolean wasLocked = state.getRoomState().isLocked();
		boolean wasPrivate = state.getRoomState().isPrivate();

		// locked is compared with isLocked (room.locked) and privateRoom with isPrivate
		// (room.privateRoom). Stored false/false with a call of (true, false) differ, so a type 11
		// message carries the name and both booleans.
		if (locked != wasLocked || privateRoom != wasPrivate) {
			ByteStream ps = new ByteStream(12);
			ps.writeString(name);
			ps.writeBoolean(locked);
			ps.writeBoolean(privateRoom);

			ps.finish();
			sendPacket(new Message(11, ps.buffer));
		}
	}

	public void sendReliable(int subtype, byte[] payload, String dest) {
		sendPacket(new Message(3, subtype, state.getPlayerName(), dest, payload));
	}

	public void sendFast(int subtype, byte[] payload, String dest) {
		sendPacket(new Message(2, subtype, state.getPlayerName(), dest, payload));
	}

	public void sendDirect(int subtype, byte[] payload) {
		Message packet = new Message(1, subtype, payload);

		// A direct message names the sender's own name as its destination.
		packet.setDestination(state.getPlayerName());

		sendPacket(packet);
	}

	public void sendPacket(Packet msg) {
		session.sendPacket(msg);
	}

	public void sendConfig(BaseInfo info) {
		InfoCodec codec = new InfoCodec(info);
		ByteStream ps = new ByteStream(128);
		codec.writeTo(ps);
		Message message = new Message(21, ps.buffer);
		sendPacket(message);

	}

	public void sendJoinRoom(String id) {
		ByteStream ps = new ByteStream(24);
		ps.writeString(id);
		ps.finish();

		Message message = new Message(22, ps.buffer);
		sendPacket(message);
	}

	public void sendQuit(String playerName) {
		ByteStream ps = new ByteStream(0);
		ps.writeString(playerName);
		ps.finish();

		Message quit = new Message(19, ps.buffer);

		// Sends straight through the session; this has the same effect as sendPacket.
		session.sendPacket(quit);
	}

	public void sendPlayerInfo() {
		// The local player must be a DefaultPlayerInfo.
		DefaultPlayerInfo info = (DefaultPlayerInfo) state.getPlayerData().getPlayer();
		ByteStream ps2 = new ByteStream(128);
		info.serialize(ps2);
		ps2.finish();

		byte[] avatarBytes = this.getContext().getPlayerData().getAvatarBytes();
		ByteStream ps1 = new ByteStream(256);
		// Payload order is the avatar bytes, then the serialized player info, as two byte arrays
		// in a type 6 message.
		ps1.writeBytes(avatarBytes);
		ps1.writeBytes(ps2.buffer);
		ps1.finish();

		Message message = new Message(6, ps1.buffer);
		session.sendPacket(message);

	}

	public void sendMovePlayer(String player, String room, int seat) {
		ByteStream ps1 = new ByteStream(128);
		ps1.writeString(player);
		ps1.writeString(room);
		// Type 5 payload: the player, the room, then the seat as an int.
		ps1.writeInt(seat);
		ps1.finish();
		Message message = new Message(5, ps1.buffer);
		sendPacket(message);
	}

	public void sendMoveSelf(String room, int seat) {
		// Uses the player's own name as the first string.
		sendMovePlayer(state.getPlayerName(), room, seat);
	}

	public void sendEnterRoom(String title) {
		ByteStream ps1 = new ByteStream(128);
		ps1.writeString(title);
		// Type 4 payload: the room title, then the local player's name.
		ps1.writeString(state.getPlayerName());
		ps1.finish();
		Message message = new Message(4, ps1.buffer);
		sendPacket(message);
	}

}
