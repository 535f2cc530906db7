/*
 * Runs a background writer thread that drains a bounded queue of Packets, serializes each with a
 * MessageCodec, then writes and flushes the bytes to the output stream. Other threads call
 * enqueue, and run blocks in take until a packet is there. close sets stopped, drops the queued
 * packets and adds a Message built with 99. run skips any packet whose version is 99, so a thread
 * blocked in take wakes, loops and sees stopped. A serializer and an error listener must be set
 * before use.
 */
package com.evnovo.b.a.io;

import com.evnovo.net.Packet;
import com.evnovo.tournament.util.DebugLog;
import com.evnovo.wire.Message;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageSender extends Thread {

	public interface SenderErrorListener {
		void onError(String message);
	}

	private ArrayBlockingQueue<Packet> queue;
	private BufferedOutputStream stream;
	private MessageCodec serializer;
	public long messageCount, lastSendTime;
	private SenderErrorListener errorListener;
	/**
	 * Once set by a failed add, every later enqueue returns at once without queuing anything.
	 */
	boolean failed = false;
	/**
	 * Static, so one count is shared by every sender. It goes up on each add to the queue (the
	 * close marker too), down on each take, and down by the dropped queue size on close.
	 */
	public static AtomicInteger pendingCount = new AtomicInteger();

	private volatile boolean stopped = false;

	public void setSerializer(MessageCodec serializer) {
		this.serializer = serializer;
	}

	public MessageSender(BufferedOutputStream outputStream, int queueSize) {
		this.stream = outputStream;
		this.queue = new ArrayBlockingQueue<Packet>(queueSize);
	}

	public void setErrorListener(SenderErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	public int getQueueSize() {
		return this.queue.size();
	}

	public void enqueue(Packet msg) {
		if (failed) {
			return;
		}

		try {
			synchronized (queue) {
				// ArrayBlockingQueue.add throws IllegalStateException when queueSize entries are
				// already waiting. The catch below then marks the sender failed and reports once.
				queue.add(msg);
				pendingCount.incrementAndGet();
				queue.notify();
			}
		} catch (Exception e) {
			// we didn't enqueue, so we send the error
			failed = true;
			errorListener.onError(e.getMessage());
		}
	}

	public void close() {
		this.stopped = true;

		// we clear the pending messages and insert a close message
		synchronized (queue) {
			try {
				// Subtracts the entries about to be cleared so the shared count drops by the
				// packets that will never be sent.
				pendingCount.addAndGet(-queue.size());
				queue.clear();
				queue.add(new Message(99, null));
				pendingCount.incrementAndGet();
				queue.notify();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				DebugLog.logErrorForObject(this, "sender error: " + e.getMessage());
			}
		}
	}

	public boolean isStopped() {
		return stopped;
	}

	@Override
	public void run() {
		while (!stopped) {
			try {
				Packet msg = queue.take();
				pendingCount.decrementAndGet();

				// Skips the close marker without writing it. The loop then checks stopped again
				// and exits after close().
				if (msg == null || msg.getVersion() == 99) {
					continue;
				}

				byte[] data = serializer.serialize(msg);
				stream.write(data);
				stream.flush();

				messageCount++;
				lastSendTime = System.currentTimeMillis();
			} catch (Exception e) {
				// As in the receiver, a failure after close() is dropped silently, and any other
				// failure stops the loop and is reported once.
				if (!stopped) {
					// the send failed, so we signal it to the upper level
					stopped = true;
					errorListener.onError(e.getMessage());
				}
			}
		}
	}
}
