/*
 * Command-line demo that builds an ApiClient for ENV_PRIMARY and calls sendRequest. It calls
 * sendRequest again from onResponse until a countdown of 20 replies runs out, printing each
 * reply's fields.
 */
package com.evnovo.gc.net;

import com.evnovo.ep_api.Message;

public class ApiClientDemo implements ApiClient.ApiListener {

	ApiClient client;
	
	int remaining = 20;
	
	public ApiClientDemo() {
		ClientConfig config = ClientConfigs.forEnvironment(ClientConfigs.ENV_PRIMARY);
		client = new ApiClient(config, this);
		sendRequest();
	}
	
	public void sendRequest() {
		client.onStatus("sssss");
	}
	
	public static void main(String[] args) {
		new ApiClientDemo();
	}
	
	@Override
	public void onError(ApiClient sender, String error) {
		System.out.println("error: " + error);
	}

	@Override
	public void onResponse(ApiClient sender, Message message) {
		
		System.out.println("servlet_resp.type: " + message.getType());
		System.out.println("servlet_resp.req_type: " + message.getSubtype());
		System.out.println("servlet_resp.ecode: " + message.getErrorCode());
		// Concatenating the byte array prints its identity, not its contents. The text form is
		// printed below.
		System.out.println("servlet_resp.message.data: " + message.getData());
		
		if (message.getData() != null) {
			String text = new String(message.getData());
			System.out.println("xxxxxxxxxx: " + text);
		}
		
		if (message.getSubtype() == 20) {
			String text = new String(message.getData());
			System.out.println("xxxxxxxxxx: " + text);
		}
		
		// Post-decrement prints the old value. The first reply prints 20, and the twentieth prints
		// 1 and leaves remaining at 0, so no further request is made.
		System.out.println("count: " + (remaining--));
		if (remaining > 0) {
			sendRequest();
		}
	}
	
}
