/*
 * Pairs outgoing requests with their replies. Each send that takes a listener gets a fresh id from
 * ChatClient.nextId, stores the AckListener in pending under that id, stamps the id as the message
 * sequence and sends through ChatClient. When a reply arrives, onPacket uses its getLength() as
 * the key and removes the listener, so each one fires at most once.
 */
package com.evnovo.b.a.client;

import com.evnovo.net.ConnectionCallbacks;
import com.evnovo.net.Packet;
import com.evnovo.io.ByteStream;
import com.evnovo.wire.Message;

import java.util.HashMap;
import java.util.Map;

public class RequestManager implements ConnectionCallbacks {

	private ChatClient client;
	/**
	 * Keyed by request id. An entry stays until a reply with a matching length arrives; nothing
	 * else removes it.
	 */
	public Map<Long, AckListener> pending = new HashMap<Long, AckListener>();

	public RequestManager(ChatClient chatClient) {
		this.client = chatClient;
	}

	@Override
	public Packet createPacket(int code, byte[] payload, String destination, long lastSequence) {
		Packet packet = new Message(3, code, client.getClient().getPlayerName(), destination, payload);
		// lastSequence goes into the length field and the sequence is 0. Packets built here are
		// not stored in pending.
		packet.setLength(lastSequence);
		packet.setSequence(0 + 0l);
		return packet;
	}

	@Override
	public void registerListener(String string, AckListener registryListener) {
		ByteStream ps = new ByteStream(10);
		ps.writeString(string);
		ps.finish();

		// The listener name travels as a single encoded string in a type 10 message.
		sendWithCallback(new Message(10, 0, ps.buffer), registryListener);
	}

	@Override
	public void addListener(AckListener registryListener) {
		sendWithCallback(new Message(15, 0, null), registryListener);
	}

	// registers the callback under a fresh id and sends the message
	private void sendWithCallback(Message message, AckListener registryListener) {
		long nextId = client.nextId();
		pending.put(nextId, registryListener);
		message.setSequence(nextId);
		client.receivePacket(message);
	}

	@Override
	public void sendWithCallback(int code, byte[] payload, String dest, AckListener listener) {
		// Type 2 and type 3 messages here match ChatClient.sendFast and sendReliable, but also
		// register a listener.
		sendWithCallback(new Message(2, code, client.getClient().getPlayerName(), dest, payload), listener);
	}

	@Override
	public void sendReliable(int gameProtocol, byte[] payload, String dest, AckListener listener) {
		sendWithCallback(new Message(3, gameProtocol, client.getClient().getPlayerName(), dest, payload), listener);
	}

	@Override
	public void onPacket(Packet msg) {
		// The reply is matched on its length field, not its sequence. A packet whose length
		// matches no pending id is ignored.
		AckListener listener = pending.remove(msg.getLength());
		if (listener != null) {
			listener.onAck(msg);
		}
	}
}
