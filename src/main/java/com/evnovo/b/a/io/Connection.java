/*
 * Holds the host, port and socket of one TCP link. open sets the connected flag only after the
 * socket is created, and close clears it before closing the socket.
 */
package com.evnovo.b.a.io;

import com.evnovo.tournament.util.DebugLog;

import java.io.IOException;
import java.net.Socket;

public class Connection {
	public Session owner;
	public Socket socket;
	
	public String host;
	public int port;
	
	private boolean connected = false;
	
	public boolean isConnected() {
		return connected;
	}
	
	public void open() throws IOException {
		socket = new Socket(host, port);
		// Disables Nagle's algorithm so small messages go out without delay.
		socket.setTcpNoDelay(true);
		connected = true;
	}
	
	public void close() {
		connected = false;
		
		DebugLog.logForObject(this, "close connection");
		try {
			if (socket != null && !socket.isClosed())
				socket.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public Connection(Session _owner, String _host, int _port) {
		owner = _owner;
		host = _host;
		port = _port;
	}
}
