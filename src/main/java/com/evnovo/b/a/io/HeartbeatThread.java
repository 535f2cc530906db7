/*
 * Wakes every 3 seconds and sends a ping when the session's writer has sent nothing for that long.
 * It stops the session when lastActivity is older than the timeout; Session.onConnect refreshes
 * lastActivity.
 */
package com.evnovo.b.a.io;

import com.evnovo.wire.Message;

public class HeartbeatThread extends Thread {
	public Session session;
	
	private int timeoutMs;
	
	private final static int PING_INTERVAL_MS = 3000;
	
	public long lastActivity;
	public boolean stopped = false;
	
	@Override
	public void run() {
		while (true) {
			// Setting stopped ends the loop only at the next wake, so one more ping and check can
			// still run.
			if (stopped) {
				return;
			}

			try {
				Thread.sleep(PING_INTERVAL_MS);
			} catch (InterruptedException e) {
			}

			long time = System.currentTimeMillis();
			
			// ping when nothing was sent recently
			if (time - session.writer.lastSendTime > PING_INTERVAL_MS)
				sendPing();

			// drop the connection when nothing was received for too long
			if (time - lastActivity > timeoutMs && session.isConnected()) {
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
	
	
	public HeartbeatThread(Session _session, int _timeoutMs) {
		session = _session;
		timeoutMs = _timeoutMs;
		lastActivity = System.currentTimeMillis();
	}
}
