/*
 * Small driver that wires a ScoreManager to a score-mode client config and prints whatever the
 * manager reports back. Its helpers serialize a BridgeDeal and submit it through addGameState,
 * using a seat letter derived from the dealer as the player id.
 */
package com.evnovo.jb.score;

import com.evnovo.ep_api.Message;
import com.evnovo.g.common.bridge.BridgeDeal;
import com.evnovo.g.common.bridge.BridgeSerializer;
import com.evnovo.gc.net.ClientConfig;
import com.evnovo.jb.client.BridgeServer;
import com.evnovo.jb.deal.BridgeGame;
import com.evnovo.tournament.util.UniqueIds;

public class ScoreTester implements ScoreManager.RequestListener {
	ScoreManager scoreManager;
	long tableId = 555;
	int requestType = 1;
	public static final long appKey = 5512;
	
	public ScoreTester(){
		// The config comes from BridgeServer in score mode, and this object receives every reply
		// the manager forwards.
		ClientConfig c_conf = BridgeServer.createServer(BridgeServer.MODE_BRIDGE_SCORE);
		scoreManager = new ScoreManager(c_conf, this);
	}
	
	private void sendTestScore(){
		BridgeDeal d = new BridgeDeal();
		d.dealer = 3;
		d.board = 17;
		d.flags = 10;
		d.players = new String[4];
		d.players[0] = null;
		d.players[1] = "p2";
		d.players[2] = "p3";
		d.players[3] = "p4";
		int fpt = 61;
		BridgeSerializer b_serializer = new BridgeSerializer();
		byte[] bytes = b_serializer.serialize(d);
		long deal_timestamp = UniqueIds.nextMicros("dsads");
		// The seat is the one before the dealer, modulo 4. Dealer 3 gives (3 + 3) % 4 = 2, so
		// SEAT_LETTERS[2] becomes the player id.
		int seat = (d.dealer + 3) % 4;
		
		String player_id = BridgeGame.SEAT_LETTERS[seat];
		// appKey is passed where addGameState expects the deal id, and requestType 1 ends up in
		// the record's flags slot.
		scoreManager.addGameState(bytes, deal_timestamp, tableId, requestType, appKey, player_id);
	}

	private void sendScoreBlock(BridgeDeal d, long table_number, long id) {
		BridgeSerializer b_serializer = new BridgeSerializer();
		byte[] bytes = b_serializer.serialize(d);
		long deal_timestamp = UniqueIds.nextMicros("dsads");
		// Uses the same seat rule as sendTestScore, but the caller's table number and id replace
		// tableId and appKey.
		int seat = (d.dealer + 3) % 4;
		String player_id = BridgeGame.SEAT_LETTERS[seat];
		
		scoreManager.addGameState(bytes, deal_timestamp, table_number, requestType, id, player_id);
	}
	
	public static void main(String arg[]) {
		new ScoreTester();
	}

	@Override
	public void requestControllerDidFail(String error_message, int message_type) {
		System.out.println("score_test, error_message: " + error_message);		
	}
	@Override
	public void requestControllerDidReceiveResponse(ScoreManager controller,
			Message result_Message) {
		System.out.println("score_test, servletresp, message: " + result_Message.getData());		
	}
}
