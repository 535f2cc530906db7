/*
 * STAND-IN, not the real servers: the one program that lets the client run on this machine. It
 * starts the request/reply back-ends (RequestServer, on the port of server.properties, default
 * 9101) and the game server (GameServer, port 11225), all state in memory, and runs until killed.
 */
package standin;

import com.evnovo.gc.net.ClientConfig;

public class StandIn {

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(ClientConfig.SETTINGS.getProperty("port", "9101"));
		RequestServer requests = new RequestServer(port);
		requests.start();
		new GameServer(11225).start();
		new FlagServer(FlagServer.DEFAULT_PORT).start();
		System.out.println("stand-in: request/reply servers on " + requests.getPort() + ", game server on 11225");
	}

}
