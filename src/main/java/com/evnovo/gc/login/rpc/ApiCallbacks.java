/*
 * Runs one synchronous request-response exchange per call over a fresh SocketConnection and
 * reports the outcome to a ResponseListener.
 */
package com.evnovo.gc.login.rpc;

import com.evnovo.ep_api.Message;

public class ApiCallbacks {

    public interface ResponseListener {
        void onResponse(Message response);
        void onFailure(String errMsg, int subType);
    }

    String host;
    int port;
    String receiver;

    public ApiCallbacks(String host, int port, String receiver) {
        this.host = host;
        this.port = port;
        this.receiver = receiver;
    }

    /**
     * Blocks the calling thread until the reply arrives or an exception occurs. On any exception
     * the socket is closed and onFailure receives the request's subtype; response stays null, so
     * onResponse is skipped. If send returns null without throwing, neither callback runs.
     */
    public void call(Message request, ResponseListener responseListener) {
        SocketConnection clientSocket = new SocketConnection(host, port);

        Message response = null;

        request.setReceiver(receiver);

        try {
            clientSocket.connect();
            response = clientSocket.send(request);
            clientSocket.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            clientSocket.close();

            System.out.println("FAILED_SERVER_CALL, receiver: "+receiver);
            responseListener.onFailure("FAILED_SERVER_CALL", request.getSubtype());
        }

        System.out.println("ep_call resp...");

        if (response != null) {
            responseListener.onResponse(response);
        } else {
            System.out.println("EpClient NULL resp");
        }
    }
}
