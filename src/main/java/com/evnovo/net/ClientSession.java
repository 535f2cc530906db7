/*
 * Wraps one Session to a host and port, built with this object as its owner, and fans events out
 * to two listener lists. Status listeners get notifyStatusChanged and notifyConnected, and message
 * listeners get each text passed to dispatchMessage as a chat Message. connect and disconnect
 * start and stop the session, and sendPacket hands packets to it.
 */
package com.evnovo.net;

import com.evnovo.b.a.io.Session;

import java.util.ArrayList;

public class ClientSession {
	public static interface StatusListener {
		public abstract void onStatusMessage(String msg);
		public abstract void onStatusChanged();
	}
	public static interface MessageListener {
		public abstract void onMessage(Message message);
	}
	
	private Session connection;
	private ArrayList<StatusListener> statusListeners = new ArrayList<StatusListener>();
	/**
	 * The lists allow duplicates: a listener added twice is called twice, and remove drops one
	 * copy.
	 */
	private ArrayList<MessageListener> messageListeners = new ArrayList<MessageListener>();
	
	public ClientSession(final String host, final int port) {
		this.connection = new Session(this, host, port);
	}
	
	public void disconnect() {
		connection.stop();
	}
	
	public void connect() {
		this.connection.start();
	}
	
	public boolean isConnected() {
		return connection.isConnected();
	}

	/** Replaces all status listeners with the given one. */
	public void setStatusListener(StatusListener listener) {
		// Clearing first leaves exactly one status listener.
		statusListeners.clear();
		statusListeners.add(listener);
	}
	
	public void removeStatusListener(StatusListener listener) {
		statusListeners.remove(listener);
	}
	
	public void addMessageListener(MessageListener listener) {
		messageListeners.add(listener);
	}
	
	public void removeMessageListener(MessageListener listener) {
		messageListeners.remove(listener);
	}
	
	public boolean hasMessageListener(MessageListener listener) {
		return messageListeners.contains(listener);
	}
	
	public boolean hasStatusListener(StatusListener listener) {
		return statusListeners.contains(listener);
	}
	
	public void notifyConnected() {
		for (int i = 0; i < statusListeners.size(); i++) {
			// Sends the fixed text "test" to every status listener.
			statusListeners.get(i).onStatusMessage("test");
		}
	}
	
	public void notifyStatusChanged() {
		for (int i = 0; i < statusListeners.size(); i++) {
			statusListeners.get(i).onStatusChanged();
		}
	}
	
	public void dispatchMessage(String text) {
		// One Message of type TYPE_CHAT is shared by all listeners, which are called in the order
		// they were added.
		Message msg = new Message(Message.TYPE_CHAT, text);
		for (int i = 0; i < messageListeners.size(); i++) {
			messageListeners.get(i).onMessage(msg);
		}
	}
	
	public void sendPacket(Packet packet) {
		connection.send(packet);
	}
	
	public Session getConnection() {
		return connection;
	}
}
