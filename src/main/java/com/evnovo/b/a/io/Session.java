/*
 * Owns one connection and its reader, writer and heartbeat threads, built fresh on each start and
 * torn down by stop or by any reader or writer error. start first tears down whatever is running,
 * then opens the socket, gives one BinaryCodec to both the receiver and the sender, and starts the
 * heartbeat with a 12-second timeout. onConnect refreshes the heartbeat's activity time. send
 * drops packets while disconnected.
 */
package com.evnovo.b.a.io;

import com.evnovo.net.ClientListeners;
import com.evnovo.net.ClientSession;
import com.evnovo.net.Packet;
import com.evnovo.wire.Listener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

public class Session implements MessageReceiver.ReceiverErrorListener, MessageSender.SenderErrorListener, ClientListeners.ConnectListener {
	ClientSession listener;
	
	public Connection connection;
	public MessageReceiver reader;
	public MessageSender writer;
	private HeartbeatThread heartbeat;
	private Listener handler;
	
	public Session(ClientSession _listener, String _host, int _port) {
		listener = _listener;
		connection = new Connection(this, _host, _port);
	}
	
	public void start() {
		try {
			stopThreads();
			startThreads();
			listener.notifyConnected();
		} catch (IOException e) {
			System.err.println("err: can't connect to " + connection.host + ":" + connection.port + ", " + e.getMessage());
			// A failed connect is reported to the listener as text instead of thrown. The
			// connected flag stays false, so send drops packets.
			listener.dispatchMessage(e.getMessage());
		}
	}
	
	public void send(Packet msg) {
		if (!connection.isConnected())
			return;

		writer.enqueue(msg);
	}
	
	public void stop() {
		System.out.println("close_connection, disconnect");
		stopThreads();
		listener.notifyStatusChanged();
	}
	
	public boolean isConnected() {
		return connection.isConnected();
	}
	
	private void startThreads() throws IOException {
		// Opened before any stream or thread exists, so a failed connect throws before anything
		// starts.
		connection.open();
		
		// One codec instance serves both parsing and serializing.
		BinaryCodec parser = new BinaryCodec();
		parser.maxMessageSize = Integer.MAX_VALUE;
		 
		BufferedInputStream reader_stream = new BufferedInputStream(connection.socket.getInputStream());
		BufferedOutputStream writer_stream = new BufferedOutputStream(connection.socket.getOutputStream());

		reader = new MessageReceiver(reader_stream);
		reader.setHandler(handler);
		reader.setErrorListener(this);
		reader.setParser(parser);

		writer = new MessageSender(writer_stream, 5000);
		writer.setErrorListener(this);
		writer.setSerializer(parser);

		// start reading from and writting to socket
		reader.start();
		writer.start();

		// start heartbeat thread
		heartbeat = new HeartbeatThread(this, 12000);
		heartbeat.start();
	}
	
	private void stopThreads() {
		if (reader != null && !reader.isStopped())
			reader.shutdown();
		
		if (writer != null && !writer.isStopped())
			writer.close();
		
		// The old heartbeat exits at its next wake. When the heartbeat itself calls stop, this
		// ends its own loop.
		if (heartbeat != null)
			heartbeat.stopped = true;
		
		// Also runs on the first start, when no socket exists yet; Connection.close skips a null
		// socket.
		connection.close();
	}

	/** The handler is kept, so each reader that start() builds gets it too. */
	public void setHandler(Listener handler) {
		this.handler = handler;
		if (reader != null)
			reader.setHandler(handler);
	}

	@Override
	public void onReceiveError(String error) {
		stop();
	}
	
	@Override
	public void onError(String error) {
		stop();
	}

	@Override
	public void onConnect() {
		if (heartbeat != null)
			heartbeat.lastActivity = System.currentTimeMillis();
	}
}
