/*
 * Attaches a MessageRouter to a ClientSession's connection and sends chat text as packets through
 * that session.
 */
package com.evnovo.net;

import com.evnovo.net.ClientListeners.ReplyListener;
import com.evnovo.b.a.io.MessageRouter;
import com.evnovo.io.ByteStream;

public class MessageSender {
	private ClientSession client;
	private MessageRouter router;
	public MessageSender(ClientSession session) {
		this.client = session;
		this.router = new MessageRouter();
		// This runs in the constructor, so creating a sender installs a new router on the
		// session's connection.
		getClient().getConnection().setHandler(router);
		router.heartbeat = getClient().getConnection();
	}

	public void setCallback(ReplyListener replyListener) {
		router.statusHandler = replyListener;
	}

	public ClientSession getClient() {
		return client;
	}

	public void sendText(String text) {
		// Starting capacity is the text length plus 4, so "hello" gives 9; the string is then
		// wrapped in a type 7 packet.
		ByteStream out = new ByteStream(text.length() + 4);
		out.writeString(text);
		out.finish();
		sendPacket(new com.evnovo.wire.Message(7, out.buffer));
	}

	private void sendPacket(Packet p) {
		client.sendPacket(p);
	}
}
