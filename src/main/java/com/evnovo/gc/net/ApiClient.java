/*
 * Sends single-value requests to the API endpoint on a background thread and relays each reply or
 * error to one ApiListener. It follows MessageClient's structure but exposes only a subtype 20
 * request.
 */
package com.evnovo.gc.net;

import com.evnovo.io.ByteStream;
import com.evnovo.ep_api.Message;
import com.evnovo.gc.login.rpc.ApiCallbacks;
import com.evnovo.records.SingleValueRecord;

public class ApiClient implements ApiCallbacks.ResponseListener {

	public static interface ApiListener {
		
		void onError(ApiClient sender, String error);
		void onResponse(ApiClient sender, Message message);
		
	}
	
	private String appId;
	String version;
	String extraC;
	String extraD;
	String extraE;
	
	ApiCallbacks callbacks;
	ApiListener listener;
	
	public ApiClient(ClientConfig config, ApiListener listener) {
		this.listener = listener;
		appId = config.appId;
		version = config.version;
		// The endpoint path is the config's address and path joined with no separator.
		callbacks = new ApiCallbacks(config.host, config.port, config.address + config.path);
	}
	
	public void onStatus(String alias) {
		request(alias);
	}

	/**
	 * Wraps the alias in a SingleValueRecord and sends it as subtype 20, starting from a 32-byte
	 * buffer.
	 */
	public void request(String alias) {
		int msgType = 20;
		SingleValueRecord r = new SingleValueRecord();
		r.value = alias;
		ByteStream stream = new ByteStream(32);
		r.write(stream);
		send(stream.bytes, msgType);
	}
	
	// === formatted sendings ===
	
	private void send(final byte[] payload, final int msgType) {
		// Every send starts its own thread, so several requests can be in flight at once and their
		// replies may return in any order.
		Thread t = new Thread() {
			@Override
			public void run() {
				// request
				Message message = new Message(3, msgType, payload);
				callbacks.call(message, ApiClient.this);
			};
		};
		t.start();
	}
	
	// === main message handler -- entrypoint ===
	
	@Override
	public void onFailure(String errMsg, int subType) {
		// The subtype is dropped, and the listener receives only the error text.
		listener.onError(this, errMsg);
	}

	@Override
	public void onResponse(Message message) {
		listener.onResponse(this, message);
	}
	
}
