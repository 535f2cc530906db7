/*
 * Packs bridge score and table requests into binary records and sends each one to a score server
 * on its own thread. Replies go back to the single RequestListener given at construction. Each
 * public send method fills only the record fields its request needs, serializes the record through
 * a ByteStream, and hands the bytes plus a request type to sendAsync. That method wraps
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
	 * @param game_id the game state id
	 * @param room_id the table's room id
	 * @param set_number the game set
	 * @param deal_id the deal id
	 * @param seat the seat letter
	 */
	public void addGameState(final byte[] state, long game_id, long room_id, 
		int set_number, long deal_id, String seat) {
		System.out.println("add_game_state ....");
		// The record fields are reused as slots: timestamp carries the game state id, size the room
		// id, flags the game set, offset the deal id and name the seat letter. The
		// receiving side must read them from the same slots.
		final int type = 1;
		BlobRecordCodec rec;
		ByteStream s;
		
		rec = new BlobRecordCodec();
		rec.data = state;
		rec.timestamp = game_id;
		rec.size = room_id;
		rec.flags = set_number;
		rec.offset = deal_id;
		rec.name = seat;
		
		s = new ByteStream(20);
		rec.writeTo(s);
		s.flush();
		sendAsync(s.buffer, type);
	}
	
	public void requestGs(long game_id){
		// Request type 5. Only timestamp is set, so every other record field keeps its default.
		final int type = 5;
		BlobRecordCodec rec;
		ByteStream s;
		
		rec = new BlobRecordCodec();
		rec.timestamp = game_id;
		
		s = new ByteStream(20);
		rec.writeTo(s);
		s.flush();
		sendAsync(s.buffer, type);
	}
	
	public void requestGsFromTable(long room_id, int set_number){
		final int type = 2;
		BlobRecordCodec rec;
		ByteStream s;
		
		rec = new BlobRecordCodec();
		rec.size = room_id;
		rec.flags = set_number;
		
		s = new ByteStream(20);
		rec.writeTo(s);
		s.flush();
		sendAsync(s.buffer, type);
	}
	
	public void requestCrossImpGs(long deal_id){
		final int type = 3;
		BlobRecordCodec rec;
		ByteStream s;
		
		rec = new BlobRecordCodec();
		rec.offset = deal_id;
		
		s = new ByteStream(20);
		rec.writeTo(s);
		s.flush();
		sendAsync(s.buffer, type);
	}
	
	/**
	 * Game-list and score-sum requests use the same slots, with the room id in size and the game
	 * set in flags. Only the type, 2 or 7, tells them apart.
	 */
	public void requestScoreSum(long room_id, int set_number){
		final int type = 7;
		BlobRecordCodec rec;
		ByteStream s;
		
		rec = new BlobRecordCodec();
		rec.size = room_id;
		rec.flags = set_number;
		
		s = new ByteStream(20);
		rec.writeTo(s);
		s.flush();
		sendAsync(s.buffer, type);
	}
	
	/**
	 * player_name travels in the mimeType slot, deal_id in offset and game_id in timestamp.
	 */
	public void testAddStat(String player_name, long deal_id, long game_id){
		final int type = 25;
		BlobRecordCodec rec;
		ByteStream s;
		
		rec = new BlobRecordCodec();
		rec.mimeType = player_name;
		rec.offset = deal_id;
		rec.timestamp = game_id;
		
		s = new ByteStream(20);
		rec.writeTo(s);
		s.flush();
		sendAsync(s.buffer, type);
	}
	
	public void requestPlayerStat(String player_name, long id){
		final int type = 6;
		BlobRecordCodec rec;
		ByteStream s;
		
		rec = new BlobRecordCodec();
		rec.mimeType = player_name;
		rec.offset = id;
		
		s = new ByteStream(20);
		rec.writeTo(s);
		s.flush();
		sendAsync(s.buffer, type);
	}
	
	/**
	 * Uses the string record codec and maps the five arguments, in order, onto name, title, url,
	 * path and comment.
	 */
	public void findDeal(String position, String south, String west, String north, String east){
		final int type = 4;
		StringRecordCodec rec;
		ByteStream s;
		
		rec = new StringRecordCodec();
		rec.name = position;
		rec.title = south;
		rec.url = west;
		rec.path = north;
		rec.comment = east;
		
		s = new ByteStream(20);
		rec.writeTo(s);
		s.flush();
		sendAsync(s.buffer, type);
	}
	
	
	/**
	 * Starts a new thread for each call so the caller never waits on the network. The thread reads
	 * data later, so the array must not be changed after this call returns.
	 */
	protected void sendAsync(final byte[] data, final int request_type) {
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
