/*
 * Holds the bridge client's fixed endpoint settings and builds client configurations for two
 * request modes. createServer splits the inherited serverAddress at its colon, then pairs that
 * host and port with the bridge database path, the API key and a script path chosen by mode.
 */
package com.evnovo.jb.client;

import com.evnovo.gc.net.ClientConfig;
import com.evnovo.gc.net.ClientConfigs;

public class BridgeServer extends ClientConfig {
  public static final String SERVER_HOST = "www.game-host.example";
  public static final int SERVER_PORT = 9101;

  public static final String BEINFO_PATH = "/be_info/beinfo";
  public static final String API_KEY = "YOUR_API_KEY";
  public static final String BRIDGE_DB_PATH = "/bridge_db";
  public static final String BRIDGE_SCORE_PATH = "/bridge_score";
  public static final String PLAYERS_PATH = "players";
  public static final int ALT_SERVER_PORT = 11225;
  public static final int MAX_RETRIES = 10;

  private static final boolean ENABLE_LOGGING = true;
  private static final boolean ENABLE_DEBUG = true;

  /**
   * Mode selectors compared by createServer; they are not final, so a comparison uses whatever
   * value they hold at call time.
   */
  public static int MODE_PLAYERS  = 0;
  public static int MODE_BRIDGE_SCORE  = 1;
  public static int MODE_OTHER  = 2;


  public BridgeServer(String host, int port, String database_path,
                       String script_name, String api_key) {
    super(host, port, database_path, script_name, api_key);
  }

  /**
   * Returns null for any mode other than MODE_PLAYERS or MODE_BRIDGE_SCORE, MODE_OTHER included.
   * An address without a colon throws at parts[1], and a non-numeric port makes parseInt throw
   * NumberFormatException.
   */
  public static ClientConfig createServer(int mode) {
    ClientConfigs server = null;

    if (mode == MODE_BRIDGE_SCORE) {
      // serverAddress has the form "host:port"
      String[] parts = BridgeServer.serverAddress.split(":");
      server =  new ClientConfigs(parts[0], Integer.parseInt(parts[1]), BRIDGE_DB_PATH,
        BRIDGE_SCORE_PATH, API_KEY);
    }

    if (mode == MODE_PLAYERS) {
      String[] parts = BridgeServer.serverAddress.split(":");
      server = new ClientConfigs(parts[0], Integer.parseInt(parts[1]), BRIDGE_DB_PATH,
        PLAYERS_PATH, API_KEY);
    }
    return server;
  }
}
