/*
 * Collects client connection constants, environment ids and ready-made LoginInfo presets for
 * several games and hosts. forEnvironment turns an environment id into a ClientConfigs built from
 * the inherited address, the login path constants and the app key. Each preset method fills a new
 * LoginInfo with fixed values, and nothing is cached, so every call builds a new object.
 */
package com.evnovo.gc.net;

import com.evnovo.gc.login.LoginInfo;

public class ClientConfigs extends ClientConfig {
	
	public static final boolean	FLAG_OFF = false;
	public static final boolean	FLAG_ON = true;
	
	public static final int MODE_ZERO = 0;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	
	public static final String SITE_URL = "http://www.games.example";
	
	public static final String CHESS_DATA_URL = SITE_URL + "/data/chessdata"; 
	
	public static final String APP_KEY = "YOUR_APP_KEY";
	/**
	 * LGN_PATH and LGN_DB_PATH hold the same string, and forEnvironment passes them as the context
	 * path and the login path respectively.
	 */
	public static final String LGN_PATH = "/lgn_db";
	public static final String LGN_DB_PATH = "/lgn_db"; 
	
	public static final int DEFAULT_PORT = 23;
	
	public static final String TEST_HOST = "192.168.0.155";
	
	/**
	 * Environment ids are non-final statics, so forEnvironment compares against whatever values
	 * they hold at call time.
	 */
	public static int ENV_PRIMARY = 0;
	public static int ENV_SECONDARY = 2;
	public static int ENV_TERTIARY = 3;
	public static int ENV_QUATERNARY = 11;
	
	public static int DEFAULT_CONFIG = ENV_PRIMARY;
	
	public static ClientConfig forEnvironment(int env) {
		// Only ENV_PRIMARY yields a config, and every other id, ENV_TERTIARY included, returns
		// null.
		if (env == ENV_PRIMARY) {
			// address has the form host:port
			String[] parts = address.split(":");
			// parts[1] must parse as an int. An address without a colon throws
			// ArrayIndexOutOfBoundsException, a non-numeric port throws NumberFormatException, and
			// anything after a second colon is ignored.
			return new ClientConfigs(parts[0], Integer.parseInt(parts[1]), LGN_PATH, LGN_DB_PATH, APP_KEY);
		}
		return null;
	}
	
	private static LoginInfo chessDevInfo() {
		LoginInfo info = new LoginInfo();
		info.minVersion = 22;
		info.updateUrl = "http://www.games.example/chess";
		info.gameBe = "http://192.168.1.155:8080/chess_db";
		info.lgnBe = "http://192.168.1.155:8080";
		info.server = "192.168.1.155";
		return info;
	}
	
	/**
	 * The test presets store gameBe and lgnBe as bare host:port strings without a scheme, while
	 * the local, LAN and remote presets use full URLs, mostly with a path.
	 */
	public static LoginInfo bridgeTestInfo() {
		LoginInfo info = new LoginInfo();
		info.minVersion = 1;
		info.updateUrl = SITE_URL + "/bridge.html";
		info.gameBe = "192.168.0.155:9101";
		info.lgnBe = "192.168.0.155:9101";
		info.server = TEST_HOST;
		return info;
	}

	public static LoginInfo chessTestInfo() {
		LoginInfo info = new LoginInfo();
		info.minVersion = 1;
		info.updateUrl = SITE_URL + "/chess.html";
		info.gameBe = "192.168.0.155:9101";
		info.lgnBe = "192.168.0.155:9101";
		info.server = TEST_HOST;
		return info;
	}

	private static LoginInfo chessLanInfo() {
		LoginInfo info = new LoginInfo();
		info.minVersion = 1;
		info.updateUrl = SITE_URL + "/chess.html";
		info.gameBe = "http://192.168.0.155:5555" + "/chess_db";
		info.lgnBe = "http://192.168.0.155:5555" + LGN_PATH;
		info.server = TEST_HOST;
		return info;
	}
	
	public static LoginInfo chessMobiInfo() {
		LoginInfo info = new LoginInfo();
		info.minVersion = 1;
		info.updateUrl = "http://www.games-mobile.example/chess.html";
		info.gameBe = "http://192.168.1.155:8080" + "/chess_db";
		info.lgnBe = "http://192.168.1.155:8080" + LGN_PATH;
		info.server = "192.168.1.155";
		return info;
	}
	
	/**
	 * gameBe and server are each assigned twice, and only the second assignment survives into the
	 * returned object.
	 */
	public static LoginInfo chessRemoteInfo() {
		LoginInfo info = new LoginInfo();
		info.minVersion = 1;
		info.updateUrl = "http://www.games-mobile.example/chess.html";
		info.gameBe = "http://192.168.1.155:9101" + "/chess_db";
		info.gameBe = "http://203.0.113.11:9101" + "/chess_db";
		info.lgnBe = "http://203.0.113.11:9101" + LGN_PATH;
		info.server = "192.168.1.155";
		info.server = "203.0.113.11";
		return info;
	}
	
	public static LoginInfo chessAppspotInfo() {
		LoginInfo info = new LoginInfo();
		// minVersion is 22 here, as in chessDevInfo, where the other presets use 1.
		info.minVersion = 22;
		info.updateUrl = "http://www.games-mobile.example/chess.html";
		info.gameBe = "http://192.168.1.155:8080";
		info.lgnBe = "https://auth.example";
		info.server = "192.168.1.155";
		return info;
	}
	
	public static LoginInfo holdemTestInfo() {
		LoginInfo info = new LoginInfo();
		info.minVersion = 1;
		info.updateUrl = SITE_URL + "/ho.html";
		info.gameBe = "192.168.0.155:9101";
		info.lgnBe = "192.168.0.155:9101";
		info.server = TEST_HOST;
		return info;
	}
	
	public static LoginInfo holdemLanInfo() {
		LoginInfo info = new LoginInfo();
		info.minVersion = 1;
		info.updateUrl = SITE_URL + "/ho";
		info.gameBe = "192.168.0.155:5555";
		info.lgnBe = "192.168.0.155:5555";
		info.server = TEST_HOST;
		return info;
	}
	
	/**
	 * gameBe is overwritten on the next line, so the returned value carries the holdem_db path.
	 */
	public static LoginInfo holdemLocalInfo() {
		LoginInfo info = new LoginInfo();
		info.minVersion = 1;
		info.updateUrl = SITE_URL + "/ho";
		info.gameBe = "http://192.168.1.155:8080";
		info.gameBe = "http://192.168.1.155:8080" + "/holdem_db";
		info.lgnBe = "http://192.168.1.155:8080" + LGN_PATH;
		info.server = "192.168.1.155";
		return info;
	}
	
	/**
	 * As in chessRemoteInfo, the later gameBe and server assignments replace the earlier ones.
	 */
	public static LoginInfo holdemRemoteInfo() {
		LoginInfo info = new LoginInfo();
		info.minVersion = 1;
		info.updateUrl = SITE_URL + "/holdem";
		info.gameBe = "http://192.168.1.155:8080" + "/holdem_db";
		info.gameBe = "http://203.0.113.11:8080" + "/holdem_db";
		info.lgnBe = "http://203.0.113.11:8080" + LGN_PATH;
		info.server = "192.168.1.155";
		info.server = "203.0.113.11";
		return info;
	}
	
	/**
	 * The second gameBe assignment replaces the first, leaving the URL with the bridge_db path.
	 */
	public static LoginInfo bridgeLocalInfo() {
		LoginInfo info = new LoginInfo();
		info.minVersion = 1;
		info.updateUrl = SITE_URL + "/bridge";
		info.gameBe = "http://192.168.1.155:8080";
		info.gameBe = "http://192.168.1.155:8080" + "/bridge_db";
		info.lgnBe = "http://192.168.1.155:8080" + LGN_PATH;
		info.server = "192.168.1.155";
		return info;
	}
	
	/**
	 * Passes all five values unchanged to the ClientConfig constructor.
	 */
	public ClientConfigs(String host, int port, String contextPath, String loginPath, String appId) {
		super(host, port, contextPath, loginPath, appId);
	}
	
}
