/*
 * Wraps one TCP socket for blocking exchanges: connect opens it and wraps its streams in buffers,
 * send writes a serialised Message and reads one Message back, and close shuts the socket. The
 * Socket is created along with the object, so each instance connects at most once. send needs
 * connect to run first, because the streams are null until then.
 */
package com.evnovo.gc.login.rpc;

import com.evnovo.ep_api.EpException;
import com.evnovo.ep_api.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;

public class SocketConnection {

    private int port = 7777;
    private String host = "127.0.0.1";
    Socket socket = new Socket();
    BufferedInputStream in;
    BufferedOutputStream out;


    public SocketConnection(String host, int port) {

        this.host = host;
        this.port = port;
    }

    public void connect() throws EpException {
        try {

            socket.connect(new InetSocketAddress(host, port));
            // Linger enabled with a zero timeout makes close reset the connection and discard
            // unsent data instead of shutting down gracefully.
            socket.setSoLinger(true, 0);

            in   = new BufferedInputStream(socket.getInputStream());
            out  = new BufferedOutputStream(socket.getOutputStream());

        } catch (Exception ex) {
            throw new EpException(ex.getMessage(), ex.getCause());
        }
    }

    /**
     * An IOException from serialize is printed and yields null instead of an exception.
     */
    public Message send(Message data) throws EpException {
        try {
            return send(data.serialize());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Message send(byte[] data) throws EpException {
        try {
            out.write(data); // Send Request
            out.flush();

            return Message.deserialize(in);

        } catch (Exception ex) {
            System.out.println("e message: "+ex.getMessage());
            throw new EpException(ex.getMessage(), ex.getCause());
        }
    }

    private CompletableFuture<Message> sendAsync(Message data, String receiver) throws EpException {
        return null;
    }


    public void close() {
        try {
            socket.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
