/*
 * Builds a ChatClient around a ClientSession and forwards every call to it, one ChatClient method
 * per wrapper method. The listener setters, the getters for session, context, callbacks and
 * permissions, and the send methods keep no state of their own, so each one behaves exactly like
 * the ChatClient method named in its body.
 */
package com.evnovo.net;

import com.evnovo.net.ClientListeners.ClientEventListener;
import com.evnovo.net.ClientListeners.UpdateListener;
import com.evnovo.b.a.client.ChatClient;

/**
 * Wrapper class that acts as a facade for the chat client
 */
public class ClientController {

	/**
	 * The only field, created in the constructor, so every method acts on this one ChatClient.
	 */
	private ChatClient dispatcher;

	public void setClientEventListener(ClientEventListener cli) {
		dispatcher.setEventListener(cli);
	}
	
	public void setUpdateListener(UpdateListener cli) {
		dispatcher.setSendListener(cli);
	}
	
	public ClientController(ClientSession session) {
		this.dispatcher = new ChatClient(session);
	}

	public ClientSession getSession() {
		return dispatcher.getConnection();
	}

	public ClientContext getContext() {
		return dispatcher.getClient();
	}

	public ConnectionCallbacks getConnectionCallbacks() {
		// Returns the ChatClient's public requests field directly.
		return dispatcher.requests;
	}

	public RoomPermissions getPermissions() {
		return dispatcher.getRouter();
	}

	/**
	 * sendMessage uses sendReliable and sendReply uses sendFast, so choose by the ChatClient call,
	 * not by the name.
	 */
	public void sendMessage(int type, byte[] payload, String target) {
		dispatcher.sendReliable(type, payload, target);
	}

	public void sendReply(int type, byte[] payload, String target) {
		dispatcher.sendFast(type, payload, target);
	}

	public void sendRaw(int type, byte[] payload) {
		this.dispatcher.sendDirect(type, payload);
	}

	public void sendPacket(Packet packet) {
		this.dispatcher.receivePacket(packet);
	}

	public void sendCommand(BaseInfo cmd) {
		dispatcher.sendConfig(cmd);
	}

	public void sendData(String id, byte[] payload) {
		dispatcher.sendPayloadTo(id, payload);
	}

	/**
	 * Forwards to sendCreateRoom with the same three arguments.
	 */
	public void login(String username, String password, int rights) {
		dispatcher.sendCreateRoom(username, password, rights);
	}

	public void setFlags(boolean locked, boolean privateRoom) {
		dispatcher.updateFlags(locked, privateRoom);
	}

	public void connectTo(String ip, int port) {
		dispatcher.sendCreateRoomForSelf(ip, port);
	}

	public void joinRoom(String roomName) {
		dispatcher.sendJoinRoom(roomName);
	}

	public void leaveRoom(String playerName) {
		dispatcher.sendQuit(playerName);
	}

	/**
	 * Forwards to sendEnterRoom.
	 */
	public void removePlayer(String playerName) {
		dispatcher.sendEnterRoom(playerName);
	}

	public void reset() {
		dispatcher.sendRoomState();
	}

	public long getPing() {
		// Returns whatever nextId yields.
		return dispatcher.nextId();
	}

}
