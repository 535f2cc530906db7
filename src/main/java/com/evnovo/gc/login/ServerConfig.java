/*
 * Mutable holder of a server host, port and file name set by the constructor; dump prints each to
 * standard output.
 */
package com.evnovo.gc.login;

public class ServerConfig {

    public String server;
    public int port;
    public String file;

    public ServerConfig(String server, int port, String file) {
        this.server = server;
        this.port = port;
        this.file = file;
    }

    public void dump() {
        System.out.println("server: "+server);
        System.out.println("port: "+port);
        System.out.println("file: "+file);
    }
}
