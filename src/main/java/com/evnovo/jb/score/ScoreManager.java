/*
 * Packs bridge score and table requests into binary records and sends each one to a score server
 * on its own thread. Replies go back to the single RequestListener given at construction. Each
 * public send method fills only the record fields its request needs, serializes the record through
 * a ByteStream, and hands the bytes plus a request type to retryBdataRequest. That method wraps
 * them in a Message and sends it through the shared serverClient with this object as the response
 * listener. onResponse and onFailure then forward every reply to the listener.
 */
package com.evnovo.jb.score;

import com.evnovo.ep_api.Message;
import com.evnovo.game.common.data.BlobRecordCodec;
import com.evnovo.game.common.data.StringRecordCodec;
import com.evnovo.gc.login.rpc.ApiCallbacks;
import com.evnovo.gc.net.ClientConfig;
import com.evnovo.io.ByteStream;

public class ScoreManager implements ApiCallbacks.ResponseListener {
	/**
	 * Receives the outcome of every request. Because sending runs on a worker thread, either
	 * method can be called on a thread other than the one that issued the request.
	 */
	public static interface RequestListener {
		public void requestControllerDidFail(String error_message, int message_type);
		public void requestControllerDidReceiveResponse(ScoreManager controller, Message result_Message);
	}

	ApiCallbacks serverClient;
	RequestListener listener;

	private String appKey;
	private String appSecret; 
	private String appSuffix;
	private String gameName;
	private String gameKey;
	
	public ScoreManager(ClientConfig cc, RequestListener listener) {
		this.listener = listener;
		this.appKey = cc.appKey;
		this.appSecret = cc.appSecret;
		// The endpoint path is cc.path with cc.suffix appended. This one client carries every
		// request this object sends.
		serverClient = new ApiCallbacks(cc.host, cc.port, cc.path + cc.suffix);
		System.out.println("props game name: " + this.gameName);
	}

	
	/***
	 * Sends a game state record to the server.
	 * @param state the serialized game state
	 * @param deal_id the deal id
	 * @param table_number the table number
	 * @param request_type the request type
	 * @param layout_id the layout id
	 * @param player_id the player id
	 */
	public void addGameState(final byte[] state, long deal_id, long table_number, 
		int request_type, long layout_id, String player_id) {
		System.out.println("add_game_state ....");
		// The record fields are reused as slots: timestamp carries the deal id, size the table
		// number, flags the request type, offset the layout id and name the player id. The
		// receiving side must read them from the same slots.
		final int ft_bdata_type = 1;
		BlobRecordCodec rec;
		ByteStream s;
		
		rec = new BlobRecordCodec();
		rec.data = state;
		rec.timestamp = deal_id;
		rec.size = table_number;
		rec.flags = request_type;
		rec.offset = layout_id;
		rec.name = player_id;
		
		s = new ByteStream(20);
		rec.writeTo(s);
		s.flush();
		retryBdataRequest(s.buffer, ft_bdata_type);
	}
	
	public void sendTableId(long table_id){
		// Request type 5. Only timestamp is set, so every other record field keeps its default.
		final int type = 5;
		BlobRecordCodec rec;
		ByteStream s;
		
		rec = new BlobRecordCodec();
		rec.timestamp = table_id;
		
		s = new ByteStream(20);
		rec.writeTo(s);
		s.flush();
		retryBdataRequest(s.buffer, type);
	}
	
	public void sendSeatRequest(long table_number, int seat){
		final int type = 2;
		BlobRecordCodec rec;
		ByteStream s;
		
		rec = new BlobRecordCodec();
		rec.size = table_number;
		rec.flags = seat;
		
		s = new ByteStream(20);
		rec.writeTo(s);
		s.flush();
		retryBdataRequest(s.buffer, type);
	}
	
	public void sendScoreRequest(long layout_id){
		final int type = 3;
		BlobRecordCodec rec;
		ByteStream s;
		
		rec = new BlobRecordCodec();
		rec.offset = layout_id;
		
		s = new ByteStream(20);
		rec.writeTo(s);
		s.flush();
		retryBdataRequest(s.buffer, type);
	}
	
	/**
	 * Seat and board requests use the same slots, with the table number in size and the second
	 * value in flags. Only the type, 2 or 7, tells them apart.
	 */
	public void sendBoardRequest(long table_number, int board_number){
		final int type = 7;
		BlobRecordCodec rec;
		ByteStream s;
		
		rec = new BlobRecordCodec();
		rec.size = table_number;
		rec.flags = board_number;
		
		s = new ByteStream(20);
		rec.writeTo(s);
		s.flush();
		retryBdataRequest(s.buffer, type);
	}
	
	/**
	 * player_id travels in the mimeType slot, boars_offset in offset and deal_id in timestamp.
	 */
	public void sendDealRecord(String player_id, long boars_offset, long deal_id){
		final int type = 25;
		BlobRecordCodec rec;
		ByteStream s;
		
		rec = new BlobRecordCodec();
		rec.mimeType = player_id;
		rec.offset = boars_offset;
		rec.timestamp = deal_id;
		
		s = new ByteStream(20);
		rec.writeTo(s);
		s.flush();
		retryBdataRequest(s.buffer, type);
	}
	
	public void sendNameRequest(String table_id, long deal_id){
		final int type = 6;
		BlobRecordCodec rec;
		ByteStream s;
		
		rec = new BlobRecordCodec();
		rec.mimeType = table_id;
		rec.offset = deal_id;
		
		s = new ByteStream(20);
		rec.writeTo(s);
		s.flush();
		retryBdataRequest(s.buffer, type);
	}
	
	/**
	 * Uses the string record codec and maps the five arguments, in order, onto name, title, url,
	 * path and comment.
	 */
	public void sendPlayerInfo(String group_name, String room_pass, String profile_url, String default_rpiority, String player_id){
		final int type = 4;
		StringRecordCodec rec;
		ByteStream s;
		
		rec = new StringRecordCodec();
		rec.name = group_name;
		rec.title = room_pass;
		rec.url = profile_url;
		rec.path = default_rpiority;
		rec.comment = player_id;
		
		s = new ByteStream(20);
		rec.writeTo(s);
		s.flush();
		retryBdataRequest(s.buffer, type);
	}
	
	
	/**
	 * Starts a new thread for each call so the caller never waits on the network. The thread reads
	 * data later, so the array must not be changed after this call returns.
	 */
	protected void retryBdataRequest(final byte[] data, final int request_type) {
		System.out.println("yyyyyyyyyyyyyyyyyyyyyyy ft_bdata failed req type: " + request_type);
		new Thread() {
			@Override
			public void run() {
				Message m = new Message(3, request_type, data);
				serverClient.call(m, ScoreManager.this);
			}
		}.start();
	}
	
	/**
	 * Passes the call id as the error message and the state as the message type. listener must be
	 * non-null by the time any reply arrives.
	 */
	@Override
	public void onFailure(String call_id, int state) {
		listener.requestControllerDidFail(call_id, state);
	}
	
	@Override
	public void onResponse(Message m) {
		System.out.println("ScoreManager, onServerRresponse");
		listener.requestControllerDidReceiveResponse(this, m);
	}
}
