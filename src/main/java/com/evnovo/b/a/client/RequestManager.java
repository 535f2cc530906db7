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
	public Packet createPacket(int subtype, byte[] payload, String destination, long replyTo) {
		Packet packet = new Message(3, subtype, client.getContext().getPlayerName(), destination, payload);
		// replyTo goes into the length field and the sequence is 0. Packets built here are
		// not stored in pending.
		packet.setLength(replyTo);
		packet.setSequence(0L);
		return packet;
	}

	@Override
	public void registerListener(String id, AckListener listener) {
		ByteStream ps = new ByteStream(10);
		ps.writeString(id);
		ps.finish();

		// The listener name travels as a single encoded string in a type 10 message.
		sendWithCallback(new Message(10, 0, ps.buffer), listener);
	}

	@Override
	public void addListener(AckListener listener) {
		sendWithCallback(new Message(15, 0, null), listener);
	}

	// registers the callback under a fresh id and sends the message
	private void sendWithCallback(Message message, AckListener listener) {
		long id = client.nextId();
		pending.put(id, listener);
		message.setSequence(id);
		client.sendPacket(message);
	}

	@Override
	public void sendWithCallback(int subtype, byte[] payload, String dest, AckListener listener) {
		// Type 2 and type 3 messages here match ChatClient.sendFast and sendReliable, but also
		// register a listener.
		sendWithCallback(new Message(2, subtype, client.getContext().getPlayerName(), dest, payload), listener);
	}

	@Override
	public void sendReliable(int subtype, byte[] payload, String dest, AckListener listener) {
		sendWithCallback(new Message(3, subtype, client.getContext().getPlayerName(), dest, payload), listener);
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
