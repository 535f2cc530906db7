/*
 * Sends a score-sum request through a ScoreManager and prints replies according to their subtype or
 * type. The constructor sets the global ClientConfig.current first, then builds the server config
 * and manager with this object as listener, and sends only through sendRequestWithCount; the other
 * senders are not called from the constructor. One ByteStream over the reply data is shared by
 * every branch, so several matching branches read it one after another.
 */
package com.evnovo.jb.bridge;

import com.evnovo.io.ByteStream;
import com.evnovo.ep_api.Message;
import com.evnovo.g.common.DataBlock;
import com.evnovo.g.common.bridge.BridgeDeal;
import com.evnovo.g.common.bridge.BridgeSerializer;
import com.evnovo.g.common.result.MarkerList;
import com.evnovo.g.common.result.NodeChildren;
import com.evnovo.g.common.result.ScoreEntry;
import com.evnovo.g.common.result.TreeNode;
import com.evnovo.gc.net.ClientConfig;
import com.evnovo.gc.net.ClientConfigs;
import com.evnovo.jb.client.BridgeServer;
import com.evnovo.jb.score.ScoreManager;

public class PlayerStatDemo implements ScoreManager.RequestListener {
	
	ScoreManager controller;
	
	public PlayerStatDemo() {
		// Set before createServer runs, so the global config is in place before the server config
		// is built.
		ClientConfig.current = ClientConfigs.forEnvironment(ClientConfigs.DEFAULT_CONFIG);
		
		ClientConfig net_config = BridgeServer.createServer(BridgeServer.MODE_BRIDGE_SCORE);
		controller = new ScoreManager(net_config, this);
		
		sendRequestWithCount();
	}
	
	private void sendStatRequest(long cross_imp_id) {
		controller.testAddStat("asd", cross_imp_id, 222L);
	}
	
	private void sendStatQuery() {
		controller.requestPlayerStat("asd", 0L);
	}
	
	private void sendRequestWithCount() {
		long cross_imp_id = 1426349063693753L;
		int set_number = 3;
		long seed = 123L;
		// Only cross_imp_id and set_number are sent; seed is not passed on.
		controller.requestScoreSum(cross_imp_id, set_number);
	}
	
	private void sendDefaultRequest() {
		controller.findDeal("S", "zz", "z", "z", "z");
	}
	
	
	
	
	public static void main(String[] args) {
		new PlayerStatDemo();
	}

	@Override
	public void requestControllerDidFail(String error, int code) {
		System.out.println("error: " + error);
	}

	@Override
	public void requestControllerDidReceiveResponse(ScoreManager controller, Message servlet_resp) {
		System.out.println("servlet_resp.message: " + servlet_resp.getData());
		// Every branch below reads from this one stream, each continuing from where the previous
		// read stopped.
		ByteStream bs = new ByteStream(servlet_resp.getData());
		
		if (servlet_resp.getSubtype() == 6) {
			MarkerList d = new MarkerList();
			d.readFrom(bs);
			// items may be null after parsing, so the size is printed only when it exists.
			if (d.items != null)
				System.out.println("GET_PLAYER_STAT, d.size(): " + d.items.size());
		}
		
		if (servlet_resp.getSubtype() == 25) {
			System.out.println("TEST_ADD_STAT, message " + servlet_resp.getData());
		}
		
		if (servlet_resp.getSubtype() == 7) {
			ScoreEntry d = new ScoreEntry();
			d.readFrom(bs);
			// scoreNs and scoreEw are the two values printed from the parsed entry.
			System.out.println("GET_SCORE_SUM: " + d);
			System.out.println("GSetSum, d.ns_imps_sum: " + d.scoreNs);
			System.out.println("GSetSum, d.ew_imps_sum: " + d.scoreEw);
		}
		
		if (servlet_resp.getSubtype() == 5) {
			TreeNode gs = new TreeNode();
			gs.readFrom(bs);
			System.out.println("gs: " + gs);
			System.out.println("gs size: " + gs.payload.length);
			// The node's payload is saved under its id via GsFiles.
			GsFiles.save(gs.id, gs.payload);
		}
		
		// The game list of request 2, like the other replies, is told by its subtype.
		if (servlet_resp.getSubtype() == 2) {
			NodeChildren dol = new NodeChildren();
			dol.readFrom(bs);
			System.out.println("dol.gs_data_list size: " + dol.children);
		}
		
		if (servlet_resp.getSubtype() == 4) {
			// A null data array ends handling before DataBlock parsing.
			if (servlet_resp.getData() == null)
				return;
			
			DataBlock deal = new DataBlock();
			deal.readFrom(bs);
			
			System.out.println("deal.cross_imp_id: " + deal.dealId);
			System.out.println("deal.gs_id: " + deal.gameStateId);
			
			BridgeDeal gs = new BridgeSerializer().deserialize(deal.payload);
			
			// Indexes 0 to 3 assume at least four players in the decoded deal.
			System.out.println(" gs.players[0]: " + gs.players[0]);
			System.out.println(" gs.players[1]: " + gs.players[1]);
			System.out.println(" gs.players[2]: " + gs.players[2]);
			System.out.println(" gs.players[3]: " + gs.players[3]);
		}
	}
}
