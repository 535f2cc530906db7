/*
 * Builds MessageClients from the shared package-level config, which code in this package must
 * assign before create is called.
 */
package com.evnovo.gc.net;

public class ClientFactory {

	static ClientConfig config;
	
	public static MessageClient create(MessageClient.MessageListener listener) {
		return new MessageClient(config, listener);
	}

}
