/*
 * Groups callback interfaces for server events: replies and error codes, updates, connection, raw
 * packets, and decoded chat, player and room events. Interfaces nested in an interface are
 * implicitly public and static, ClientEventListener included.
 */
package com.evnovo.net;

import java.util.LinkedList;
import java.util.List;

/**
 * Client listener interfaces for different types of server messages and events.
 */
public interface ClientListeners {
	/**
	 * Installed as the router's statusHandler through MessageSender.setCallback.
	 */
	public static interface ReplyListener {
		public abstract void onReply(Packet packet);
		public abstract void onErrorCode(int code);
	}
	
	/**
	 * Passed to ChatClient.setSendListener by ClientController.setUpdateListener.
	 */
	public static interface UpdateListener {
		public abstract void onUpdate(Packet p);
	}
	

	
	public static interface ConnectListener {
		public abstract void onConnect();
	}
	

	
	/**
	 * Extended by ConnectionCallbacks.
	 */
	public static interface PacketListener {
		public abstract void onPacket(Packet packet);
	}	
	
	interface ClientEventListener {
		public abstract void onPlayerRemoved(String roomId, String name);
		public abstract void onPlayersList(String id, LinkedList<PlayerInfo> players);
		public abstract void onDataReceived(String id, byte[] data);
		public abstract void onCurrentRoom(Room room, int eventType);
		public abstract void onPlayerAdded(String roomId, PlayerInfo player);
		public abstract void onErrorMessage(int code, String reason);
		public abstract void onRoomAdded(Room room);
		public abstract void onRoomRemoved(String roomId, String description);
		public abstract void onRoomsList(List<Room> data);
		public abstract void onRoomUpdated(Room room);
		public abstract void onRoomFlags(String description, boolean locked, boolean privateRoom);
	}
}
