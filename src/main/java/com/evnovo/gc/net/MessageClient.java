/*
 * Encodes typed records into a payload, tags it with a numeric message type and sends it to the
 * configured endpoint on a new thread. Each public send method builds its record, writes it into a
 * ByteStream, flushes, then calls send. Replies and errors arrive through
 * ApiCallbacks.ResponseListener and are forwarded unchanged to the single MessageListener given at
 * construction.
 */
package com.evnovo.gc.net;

import com.evnovo.io.ByteStream;
import com.evnovo.ep_api.Message;
import com.evnovo.gc.login.rpc.ApiCallbacks;
import com.evnovo.records.AliasBlobRecord;
import com.evnovo.records.StringPairRecord;
import com.evnovo.records.StringTripleRecord;
import com.evnovo.records.ValueHolderRecord;

public class MessageClient implements ApiCallbacks.ResponseListener {

	public static interface MessageListener {
		
		void onError(MessageClient sender, String error);
		void onResponse(MessageClient sender, Message message);
		
	}
	
	private String appId;
	String version;
	String extraB;
	String extraC;
	String extraD;
	
	private ApiCallbacks callbacks;
	/**
	 * Must be non-null, because both callbacks call it without a check.
	 */
	MessageListener listener;
	
	public MessageClient(ClientConfig config, MessageListener listener) {
		this.listener = listener;
		appId = config.appId;
		version = config.version;
		// address and path are concatenated directly, so any separator must be part of one of
		// them.
		callbacks = new ApiCallbacks(config.host, config.port, config.address + config.path);
	}
	
	public void sendAliasBlob(String alias, byte[] blob) {
		// Message type 25 carries an alias and a raw byte blob, and the stream starts at 512
		// bytes.
		int msgType = 25;
		AliasBlobRecord r = new AliasBlobRecord();
		r.alias = alias;
		r.payload = blob;
		ByteStream stream = new ByteStream(512);
		r.write(stream);
		stream.flush();
		send(stream.bytes, msgType);
	}
	
	public void sendValue24(String alias) {
		int msgType = 24;
		ValueHolderRecord r = new ValueHolderRecord();
		r.value = alias;
		// (1 + 1 + 8) * 1 evaluates to 10, the starting size for a one-string record. The
		// two-string methods use 20.
		ByteStream stream = new ByteStream((1 + 1 + 8) * 1);
		r.write(stream);
		stream.flush();
		send(stream.bytes, msgType);
	}
	
	public void sendTriple(String alias, int subtype, String aux) {
		int msgType = 13;
		StringTripleRecord r = new StringTripleRecord();
		r.first = alias;
		// The int subtype travels as its decimal text, so 7 is sent as "7".
		r.second = String.valueOf(subtype);
		r.third = aux;
		ByteStream stream = new ByteStream((1 + 1 + 8) * 2);
		r.write(stream);
		stream.flush();
		send(stream.bytes, msgType);
	}
	
	public void sendPair(String alias, int subtype) {
		int msgType = 12;
		StringPairRecord r = new StringPairRecord();
		r.first = alias;
		r.second = String.valueOf(subtype);
		ByteStream stream = new ByteStream((1 + 1 + 8) * 2);
		r.write(stream);
		stream.flush();
		send(stream.bytes, msgType);
	}
	
	/**
	 * The value is sent with message type 10. AvatarLoader passes an alias here.
	 */
	public void sendValue10(String value) {
		int msgType = 10;
		ValueHolderRecord r = new ValueHolderRecord();
		r.value = value;
		ByteStream stream = new ByteStream((1 + 1 + 8) * 1);
		r.write(stream);
		stream.flush();
		send(stream.bytes, msgType);
	}
	
	public void sendValue11(String value) {
		int msgType = 11;
		ValueHolderRecord r = new ValueHolderRecord();
		r.value = value;
		ByteStream stream = new ByteStream((1 + 1 + 8) * 1);
		r.write(stream);
		stream.flush();
		send(stream.bytes, msgType);
	}
	
	// === formatted sendings ===
	
	protected void send(final byte[] payload, final int msgType) {
		// A new thread per call means back-to-back sends are not ordered relative to each other.
		Thread t = new Thread() {
			@Override
			public void run() {
				// request
				Message message = new Message(3, msgType, payload);
				callbacks.call(message, MessageClient.this);
			};
		};
		t.start();
	}
	
	// === main message handler -- entrypoint ===
	
	@Override
	public void onFailure(String errMsg, int subType) {
		// Only the error text is forwarded, and the subtype is not passed on.
		listener.onError(this, errMsg);
	}

	@Override
	public void onResponse(Message message) {
		listener.onResponse(this, message);
	}
	
}
