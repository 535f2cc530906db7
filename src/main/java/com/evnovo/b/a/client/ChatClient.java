/*
 * Client front end that builds protocol Messages and sends them through the ClientSession. The
 * constructor wires a RequestManager, a ClientState, a RoomPermissions and a MessageRouter. The
 * router is the handler of the session's connection, passes room events to a ClientEventHandler,
 * uses the connection for heartbeat and passes replies to the RequestManager. Each send method
 * writes its fields into a ByteStream in a fixed order and wraps them in a Message whose numeric
 * code picks the operation. receivePacket just forwards to connection.sendPacket, and most sends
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
	private ClientSession connection;
	private RoomPermissions router;
	public ClientState client;
	public ConnectionCallbacks requests;
	private MessageRouter messageHub;
	public static boolean loggingEnabled = true;

	public ChatClient(ClientSession roomConnector) {
		this.connection = roomConnector;
		this.requests = new RequestManager(this);
		this.client = new ClientState();
		this.router = new RoomPermissions(this);

		// Must come after client is assigned, because the handler's constructor reads
		// client.client.lobby.
		ClientEventHandler readyCallback = new ClientEventHandler(this);
		messageHub = new MessageRouter();
		messageHub.roomListener = readyCallback;
		getConnection().getConnection().setHandler(messageHub);
		messageHub.heartbeat = getConnection().getConnection();
		messageHub.ackHandler = requests;
	}

	public void setEventListener(ClientEventListener aProtocolTest) {
		((ClientEventHandler) messageHub.roomListener).downstream = aProtocolTest;
	}

	public void setSendListener(UpdateListener listener) {
		messageHub.messageSink = listener;
	}

	public ClientContext getClient() {
		return client;
	}

	public RoomPermissions getRouter() {
		return router;
	}

	public ClientSession getConnection() {
		return connection;
	}

	public long nextId() {
		return idGenerator.next();
	}

	public void sendPayloadTo(String receiver, byte[] payload) {
		String sender = client.getRoomDescription();
		// Type 13 carries the receiver, then the sender, which is the current room's description
		// via getRoomDescription.
		receivePacket(new Message(13, receiver, sender, payload));
	}

	public void updateFlags(boolean locked, boolean privateRoom) {
		String name = client.getRoomDescription();

		// With capacity 1 in the current room, nothing is sent.
		if (client.getRoomState().getCapacity() == 1) {
			return;
		}

		boolean wasLocked = client.getRoomState().isLocked();
		boolean wasPrivate = client.getRoomState().isPrivate();

		// locked is compared with isLocked (room.locked) and privateRoom with isPrivate
		// (room.privateRoom). Stored false/false with a call of (true, false) differ, so a type 11
		// message carries the name and both booleans.
		if (locked != wasLocked || privateRoom != wasPrivate) {
			ByteStream ps = new ByteStream(12);
			ps.writeString(name);
			ps.writeBoolean(locked);
			ps.writeBoolean(privateRoom);

			ps.finish();
			receivePacket(new Message(11, ps.buffer));
		}
	}

	public void sendReliable(int protocol, byte[] dbgMessage, String dest) {
		receivePacket(new Message(3, protocol, client.getPlayerName(), dest, dbgMessage));
	}

	public void sendFast(int gameProtocol, byte[] payload, String dest) {
		receivePacket(new Message(2, gameProtocol, client.getPlayerName(), dest, payload));
	}

	public void sendDirect(int gameProtocol, byte[] payload) {
		Message packet = new Message(1, gameProtocol, payload);

		// A direct message names the sender's own address as its destination.
		packet.setDestination(client.getPlayerName());

		receivePacket(packet);
	}

	public void receivePacket(Packet msg) {
		connection.sendPacket(msg);
	}

	public void sendConfig(BaseInfo player) {
		InfoCodec codec = new InfoCodec(player);
		ByteStream ps = new ByteStream(128);
		codec.writeTo(ps);
		Message message = new Message(21, ps.buffer);
		receivePacket(message);

	}

	public void sendJoinRoom(String id) {
		ByteStream bye = new ByteStream(24);
		bye.writeString(id);
		bye.finish();

		Message message = new Message(22, bye.buffer);
		receivePacket(message);
	}

	public void sendQuit(String reason) {
		ByteStream ps1 = new ByteStream(0);
		ps1.writeString(reason);
		ps1.finish();

		Message quit = new Message(19, ps1.buffer);

		// Sends straight through the connection; this has the same effect as receivePacket.
		connection.sendPacket(quit);
	}

	public void sendRoomState() {
		// The local player must be a DefaultPlayerInfo.
		DefaultPlayerInfo info = (DefaultPlayerInfo) client.getPlayerData().getPlayer();
		ByteStream ps2 = new ByteStream(128);
		info.serialize(ps2);
		ps2.finish();

		byte[] avatarBytes = this.getClient().getPlayerData().getAvatarBytes();
		ByteStream ps1 = new ByteStream(256);
		// Payload order is the avatar bytes, then the serialized player info, as two byte arrays
		// in a type 6 message.
		ps1.writeBytes(avatarBytes);
		ps1.writeBytes(ps2.buffer);
		ps1.finish();

		Message quit = new Message(6, ps1.buffer);
		connection.sendPacket(quit);

	}

	public void sendCreateRoom(String reason, String title, int pass) {
		ByteStream ps1 = new ByteStream(128);
		ps1.writeString(reason);
		ps1.writeString(title);
		// Type 5 payload: the first string, the title, then pass as an int.
		ps1.writeInt(pass);
		ps1.finish();
		Message quit = new Message(5, ps1.buffer);
		receivePacket(quit);
	}

	public void sendCreateRoomForSelf(String title, int pass) {
		// Uses the player's own address as the first string.
		String reason = client.getPlayerName();
		sendCreateRoom(reason, title, pass);
	}

	public void sendEnterRoom(String title) {
		ByteStream ps1 = new ByteStream(128);
		ps1.writeString(title);
		// Type 4 payload: the room title, then the local address.
		ps1.writeString(client.getPlayerName());
		ps1.finish();
		Message quit = new Message(4, ps1.buffer);
		receivePacket(quit);
	}

}
