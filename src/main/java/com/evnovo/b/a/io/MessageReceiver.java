/*
 * Runs a background thread that reads one Packet at a time from a buffered input stream through a
 * MessageCodec and passes each to a Listener, counting messages and stamping the last receive
 * time. The parser, handler and error listener must all be set before start(). The loop ends on
 * the first exception and reports it once. shutdown() sets the stop flag before closing the
 * stream, so a read that then fails is not reported.
 */
package com.evnovo.b.a.io;

import com.evnovo.net.Packet;
import com.evnovo.tournament.util.DebugLog;
import com.evnovo.wire.Listener;

import java.io.BufferedInputStream;
import java.io.IOException;

public class MessageReceiver extends Thread {

	public interface ReceiverErrorListener {
		void onReceiveError(String message);
	}

	/**
	 * Controls only the stack trace print; the two log lines and the error listener call still
	 * happen when this is false.
	 */
	public boolean printErrors = true;
	private volatile boolean stopped = false;
	private BufferedInputStream stream;
	private MessageCodec parser;
	private Listener handler;
	private ReceiverErrorListener errorListener;
	public long messageCount, lastReceiveTime;

	public void setParser(MessageCodec parser) {
		this.parser = parser;
	}

	public void setHandler(Listener handler) {
		this.handler = handler;
	}

	public void setErrorListener(ReceiverErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	public MessageReceiver(BufferedInputStream bufferedInputStream) {
		this.stream = bufferedInputStream;
	}

	public boolean isStopped() {
		return stopped;
	}

	@Override
	public void run() {
		while (!stopped) {
			Packet msg = null;
			try {
				msg = parser.parse(stream);

				handler.onMessage(msg);
				messageCount++;
				lastReceiveTime = System.currentTimeMillis();
			} catch (Exception e) {
				// Only the first failure is reported, and only if shutdown() has not already set
				// stopped; otherwise the exception is dropped.
				if (!stopped) {
					stopped = true;

					if (printErrors) {
						e.printStackTrace();
					}
					DebugLog.logErrorForObject(this, "receiver error: " + e.getCause());
					DebugLog.logErrorForObject(this, "receiver error: " + e.getMessage());
					// Requires an error listener to have been set, since it is called without a
					// null check.
					errorListener.onReceiveError("err: " + e.getMessage());
				}
			}
		}
	}

	public void shutdown() {
		this.stopped = true;

		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
