/*
 * Where the request/reply servers are and what a client tells them. The static address
 * ("host:port") is what ClientConfigs.forEnvironment and BridgeServer.createServer split; it comes
 * from the settings file server.properties (keys host and port), read from the working folder
 * first, then from the classpath. A config built from it reaches the login back-end (lnkUrl,
 * lgnBe + svr) and the profile/avatar back-end (host, address + path) at the same place.
 */
package com.evnovo.gc.net;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class ClientConfig {

	public static final String SETTINGS_FILE = "server.properties";

	/** the settings file's properties; empty when there is no file */
	public static final Properties SETTINGS = readSettings();

	/** "host:port" of the request/reply servers */
	public static String address = SETTINGS.getProperty("host", "www.server.example") + ":"
			+ SETTINGS.getProperty("port", "9101");
	/** the same "host:port" under the name BridgeServer reads */
	public static String serverAddress = address;

	public static ClientConfig DEFAULT = ClientConfigs.forEnvironment(ClientConfigs.ENV_PRIMARY);
	public static ClientConfig current;

	public String host;
	public int port;
	public String path;
	public String suffix;
	public String appId;
	public String appKey;
	public String appSecret;
	/** the client version, sent as the prefix of the login records */
	public String version = "10";
	public String androidId;
	public String lnkUrl;
	public String lgnBe;
	public String svr;
	public String gamesUrl = ClientConfigs.SITE_URL;

	public ClientConfig(String host, int port, String path, String suffix, String appId) {
		this.host = host;
		this.port = port;
		this.path = path;
		this.suffix = suffix;
		this.appId = appId;
		this.appKey = appId;
		lnkUrl = host;
		lgnBe = host + ":" + port;
		svr = path;
	}

	private static Properties readSettings() {
		Properties props = new Properties();
		InputStream is = null;
		try {
			is = new FileInputStream(SETTINGS_FILE);
		} catch (Exception e) {
			is = ClientConfig.class.getResourceAsStream("/" + SETTINGS_FILE);
		}
		try {
			props.load(is);
			is.close();
		} catch (Exception e) {
		}
		return props;
	}

}
