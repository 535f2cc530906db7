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
	private ChatClient chatClient;

	public void setClientEventListener(ClientEventListener listener) {
		chatClient.setEventListener(listener);
	}
	
	public void setUpdateListener(UpdateListener listener) {
		chatClient.setSendListener(listener);
	}
	
	public ClientController(ClientSession session) {
		this.chatClient = new ChatClient(session);
	}

	public ClientSession getSession() {
		return chatClient.getSession();
	}

	public ClientContext getContext() {
		return chatClient.getContext();
	}

	public ConnectionCallbacks getConnectionCallbacks() {
		// Returns the ChatClient's public requests field directly.
		return chatClient.requests;
	}

	public RoomPermissions getPermissions() {
		return chatClient.getPermissions();
	}

	/**
	 * sendMessage uses sendReliable and sendReply uses sendFast, so choose by the ChatClient call,
	 * not by the name.
	 */
	public void sendMessage(int type, byte[] payload, String target) {
		chatClient.sendReliable(type, payload, target);
	}

	public void sendReply(int type, byte[] payload, String target) {
		chatClient.sendFast(type, payload, target);
	}

	public void sendRaw(int type, byte[] payload) {
		this.chatClient.sendDirect(type, payload);
	}

	public void sendPacket(Packet packet) {
		this.chatClient.sendPacket(packet);
	}

	public void sendCommand(BaseInfo cmd) {
		chatClient.sendConfig(cmd);
	}

	public void sendData(String id, byte[] payload) {
		chatClient.sendPayloadTo(id, payload);
	}

	/**
	 * Forwards to sendMovePlayer with the same three arguments.
	 */
	public void movePlayer(String player, String room, int seat) {
		chatClient.sendMovePlayer(player, room, seat);
	}

	public void setFlags(boolean locked, boolean privateRoom) {
		chatClient.updateFlags(locked, privateRoom);
	}

	public void connectTo(String room, int seat) {
		chatClient.sendMoveSelf(room, seat);
	}

	public void joinRoom(String roomName) {
		chatClient.sendJoinRoom(roomName);
	}

	public void leaveRoom(String playerName) {
		chatClient.sendQuit(playerName);
	}

	/**
	 * Forwards to sendEnterRoom.
	 */
	public void removePlayer(String playerName) {
		chatClient.sendEnterRoom(playerName);
	}

	public void reset() {
		chatClient.sendPlayerInfo();
	}

	public long nextId() {
		// Returns whatever nextId yields.
		return chatClient.nextId();
	}

}
