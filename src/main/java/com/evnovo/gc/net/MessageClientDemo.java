/*
 * Command-line demo that builds a MessageClient for ENV_PRIMARY, sends an alias-blob message and a
 * subtype 24 value message from the constructor, and prints each reply. The other demo methods
 * cover the remaining request kinds and are not called from the constructor.
 */
package com.evnovo.gc.net;

import com.evnovo.ep_api.Message;

public class MessageClientDemo implements MessageClient.MessageListener {

	MessageClient client;
	
	public MessageClientDemo() {
		ClientConfig config = ClientConfigs.forEnvironment(ClientConfigs.ENV_PRIMARY);
		client = new MessageClient(config, this);
		sendAliasDemo();
		// Both sends run on their own threads, so the replies can arrive in either order.
		sendValueDemo();
	}
	
	public void sendValueDemo() {
		client.sendValue24("qq1");
	}
	
	public void sendAliasDemo() {
		String alias = "qq1";
		// Eight-byte blob, all zero except indices 5, 6 and 7.
		byte[] blob = new byte[8];
		blob[5] = 4;
		blob[6] = 8;
		blob[7] = 4;
		client.sendAliasBlob(alias, blob);
	}
	
	public void sendPairDemo() {
		client.sendPair("qq1", 7);
	}
	
	public void sendTripleDemo() {
		client.sendTriple("t123", 1, "bad boy");
	}
	
	public void sendValue10Demo() {
		client.sendValue10("t123");
	}
	
	public static void main(String[] args) {
		new MessageClientDemo();
	}
	
	@Override
	public void onError(MessageClient sender, String error) {
		System.out.println("error: " + error);
	}

	@Override
	public void onResponse(MessageClient sender, Message message) {
		
		System.out.println("servlet_resp.type: " + message.getType());
		System.out.println("servlet_resp.req_type: " + message.getSubtype());
		System.out.println("servlet_resp.ecode: " + message.getErrorCode());
		System.out.println("servlet_resp.message.data: " + message.getData());
		
		if (message.getSubtype() == 12) {
			// Subtype 12 reply data is decoded as text with the platform default charset.
			String text = new String(message.getData());
			System.out.println("xxxxxxxxxx: " + text);
		}
		
		if (message.getSubtype() == 24) {
			// Only the length of the subtype 24 payload is printed, not its bytes.
			System.out.println("MT_GET_AVATAR, servlet_resp.data.length: " + message.getData().length);
		}
	}
	
}
