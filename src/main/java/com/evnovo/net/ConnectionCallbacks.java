/*
 * Declares a packet listener that can also send typed payloads to a target with an AckListener for
 * the response, register ack listeners, and build packets from a type, payload, target and id.
 */
package com.evnovo.net;

public interface ConnectionCallbacks extends ClientListeners.PacketListener {
	@Override
	public abstract void onPacket(Packet packet);
	public abstract void sendReliable(int type, byte[] payload, String target, AckListener listener);
	public abstract void sendWithCallback(int type, byte[] payload, String target, AckListener listener);
	public abstract void addListener(AckListener listener);
	public abstract void registerListener(String id, AckListener listener);
	public abstract Packet createPacket(int type, byte[] payload, String target, long id);
	public interface AckListener {
		void onAck(Packet response);
	}
}
