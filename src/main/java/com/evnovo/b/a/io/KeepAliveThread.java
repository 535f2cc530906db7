/*
 * Sends a message with an 8-byte payload about every intervalMs while the session is connected,
 * until stopped is set.
 */
package com.evnovo.b.a.io;

import com.evnovo.wire.Message;

public class KeepAliveThread extends Thread {
	public Session session;
	
	public int intervalMs;
	public long lastSent;
	public boolean stopped = false;
	
	@Override
	public void run() {
		while (true) {
			if (stopped)
				return;
			
			try {
				Thread.sleep(intervalMs);
			} catch (InterruptedException e) {
			}
			
			long time = System.currentTimeMillis();
			// lastSent starts at 0, so the first wake always sends; it also advances while
			// disconnected.
			if (time - lastSent > intervalMs) {
				lastSent = time;
				if (session.isConnected()) {
					byte[] payload = new byte[8];

					Message msg = new Message(9, payload);
					session.send(msg);
				}
			}
		}
	}

	public KeepAliveThread(Session _session, int intervalMs) {
		session = _session;
		this.intervalMs = intervalMs;
	}
}
