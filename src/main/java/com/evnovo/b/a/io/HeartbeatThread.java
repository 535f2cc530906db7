package com.evnovo.b.a.io;

import com.evnovo.wire.Message;

public class HeartbeatThread extends Thread {
	public Session session;
	
	private int intervalMs;
	
	private final static int TIMEOUT_MS = 3000;
	
	public long lastActivity;
	public boolean stopped = false;
	
	@Override
	public void run() {
		while (true) {
			if (stopped) {
				return;
			}

			try {
				Thread.sleep(TIMEOUT_MS);
			} catch (InterruptedException e) {
			}

			long time = System.currentTimeMillis();
			
			// ping when nothing was sent recently
			if (time - session.writer.lastSendTime > TIMEOUT_MS)
				sendPing();

			// drop the connection when nothing was received for too long
			if (time - lastActivity > intervalMs && session.isConnected()) {
				session.stop();
				System.out.println("send hb msg, close connection");
			}
		}
	}
	
	private void sendPing() {
		byte[] payload = new byte[0];
		Message msg = new Message(9, payload);
		session.send(msg);
	}
	
	
	public HeartbeatThread(Session _session, int _intervalMs) {
		session = _session;
		intervalMs = _intervalMs;
		lastActivity = System.currentTimeMillis();
	}
}
