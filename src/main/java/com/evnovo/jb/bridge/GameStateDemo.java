/*
 * Holds several request builders for a ScoreManager and prints replies by subtype. The constructor
 * creates the config and manager with this object as listener, then calls only
 * sendGameListRequest, which sends a game-list request. The other senders are not called from the
 * constructor. Responses follow the same handling as the other demos: subtype 5 saves a node's
 * payload via GsFiles, subtype 2 prints the first child node, and subtype 4 decodes a DataBlock's
 * payload as a BridgeDeal.
 */
package com.evnovo.jb.bridge;

import com.evnovo.io.ByteStream;
import com.evnovo.ep_api.Message;
import com.evnovo.g.common.DataBlock;
import com.evnovo.g.common.bridge.BridgeDeal;
import com.evnovo.g.common.bridge.BridgeSerializer;
import com.evnovo.g.common.result.NodeChildren;
import com.evnovo.g.common.result.TreeNode;
import com.evnovo.g.common.scoring.ScoreCalculator;
import com.evnovo.gc.net.ClientConfig;
import com.evnovo.jb.client.BridgeServer;
import com.evnovo.jb.score.ScoreManager;

import java.util.Random;

public class GameStateDemo implements ScoreManager.RequestListener {
	
	ScoreManager controller;
	
	public GameStateDemo() {
		ClientConfig net_config = BridgeServer.createServer(BridgeServer.MODE_BRIDGE_SCORE);
		// controller must be assigned before any send method runs, since each of them calls it.
		controller = new ScoreManager(net_config, this);
		sendGameListRequest();
	}
	
	
	/**
	 * Loads stored bytes for prev_deal_uid, lowers the decoded deal's result by one, re-encodes it
	 * and submits it through sendRaw with a random delay value. gs1 is read only to print its
	 * length.
	 */
	private void sendGsAddRequest() {
		
		long prev_cross_imp_id = 1426348689207545L;
		long cross_imp_id = 1426349063693753L;
		int deal_number = 3;
		long deal_uid = 1426348689207545L;
		long first_player = 1426348689207545L;
		
		long prev_deal_uid = 1426349063693753L;
		
		String sender_uuid = "N";
		String p1 = "qq1";
		String p2 = "qq2";
		String p3 = "qq3";
		String p4 = "qq4";
		
		String cp1 = "pp1";
		String cp2 = "pp2";
		String cp3 = "pp3";
		String cp4 = "pp4";
		
		
		byte[] gs1 = GsFiles.toBytes(prev_cross_imp_id + "");
		System.out.println("gs.length: " + gs1.length);
		
		byte[] gs2 = GsFiles.toBytes(prev_deal_uid + "");
		System.out.println("gs.length: " + gs2.length);
		
		// nextLong can return any long, including negative values.
		long delay = new Random().nextLong();
		BridgeSerializer serializer = new BridgeSerializer();
		
		// Decode, change result, then re-encode, so the sent bytes differ from the stored deal
		// only in result.
		BridgeDeal gs = serializer.deserialize(gs2);
		gs.tricks--;
		byte[] gs_data = serializer.serialize(gs);
		
		// Arguments bind by position: cross_imp_id fills sendRaw's prev_cross_imp_id and deal_uid
		// fills its prev_deal_uid.
		sendRaw(gs_data, delay, cross_imp_id, deal_number, deal_uid, sender_uuid);
		
		
	}
	
	/**
	 * Only room_id and set_number reach the controller; mw does not.
	 */
	private void sendGameListRequest() {
		long mw = 1426348689207545L;
		long room_id = 1426349063693753L;
		int set_number = 3;
		controller.requestGsFromTable(room_id, set_number);
	}
	
	/**
	 * Decodes the stored deal for a fixed id and calls pointsOf on it.
	 */
	private void loadGsBytes() {
		ScoreCalculator s = new ScoreCalculator();
		long gs_id = 1426348689207545L;
		byte[] gs = GsFiles.toBytes(String.valueOf(gs_id));
		BridgeSerializer serializer = new BridgeSerializer();
		BridgeDeal bo = serializer.deserialize(gs);
		s.pointsOf(bo);
	}
	
	private void sendFindDealRequest() {
		long cross_imp_id = 1426291481269545L;
		controller.findDeal("S", "zz", "z", "z", "z");
	}
	
	/**
	 * Forwards its arguments to addGameState in the same order they are declared.
	 */
	private void sendRaw(byte[] gs_data, long delay, long prev_cross_imp_id, int deal_number, long prev_deal_uid, String sender_uuid) {
		controller.addGameState(gs_data, delay, prev_cross_imp_id, deal_number, prev_deal_uid, sender_uuid);
	}
	
	/**
	 * Resubmits a received block's payload: the block's gameStateId is passed as the delay and its
	 * dealId as the previous game-state uid, with "N" as sender.
	 */
	private void sendDealResult(DataBlock block) {
		BridgeDeal d = new BridgeSerializer().deserialize(block.payload);
		String p1 = d.players[0];
		String p2 = d.players[1];
		String p3 = d.players[2];
		String p4 = d.players[3];
		
		long prev_cross_imp_id = 1426291481269545L;
		int deal_number = 1;
		long delay = block.gameStateId;
		long p_gs_uid = block.dealId;
		controller.addGameState(block.payload, delay, prev_cross_imp_id, deal_number, p_gs_uid, "N");
	}

	/**
	 * Of the locals, only the constant passed to requestGs is used.
	 */
	private void sendRequestById() {
		long dual_id = 755136216106583571L;
		long gs_id = 1426348689207545L;
		long prev_gs_uid = 1426348689207545L;
		long cross_imp_id = 1426349063693753L;
		controller.requestGs(-8735730613464266459L);
	}
	
	
	public static void main(String[] args) {
		new GameStateDemo();
	}

	@Override
	public void requestControllerDidFail(String error, int code) {
		System.out.println("error: " + error);
	}

	@Override
	public void requestControllerDidReceiveResponse(ScoreManager controller, Message servlet_resp) {
		System.out.println("servlet_resp.message: " + servlet_resp.getData());
		System.out.println("servlet_resp.type: " + servlet_resp.getType());
		System.out.println("servlet_resp.req_type: " + servlet_resp.getSubtype());
		System.out.println("servlet_resp.ecode: " + servlet_resp.getErrorCode());
		if (servlet_resp.getErrorCode() == 1) {
			System.out.println("servlet_resp.error string: " + new String(servlet_resp.getData()));
		}
		
		// Subtype 1 only prints a marker; the ByteStream and the other checks below still run.
		if (servlet_resp.getSubtype() == 1) {
			System.out.println("ADD GS");
		}
		
		// Built before any null check, so only the subtype 4 branch guards against null data.
		ByteStream bs = new ByteStream(servlet_resp.getData());
		if (servlet_resp.getSubtype() == 5) {
			TreeNode gs = new TreeNode();
			gs.readFrom(bs);
			System.out.println("gs: " + gs);
			System.out.println("gs size: " + gs.payload.length);
			GsFiles.save(gs.id, gs.payload);
		}
		
		if (servlet_resp.getSubtype() == 2) {
			NodeChildren dol = new NodeChildren();
			dol.readFrom(bs);
			System.out.println("dol.gs_data_list size: " + dol.children);
			// children is assumed non-null and non-empty here; an empty list makes get(0) throw
			// IndexOutOfBoundsException.
			System.out.println("dol.gs_data_list size: " + dol.children.size());
			TreeNode deal = dol.children.get(0);
			System.out.println("deal.cplayer: " + deal.declarer);
			System.out.println("deal.cross_imp_id: " + deal.parentId);
			System.out.println("deal.gs_data.length: " + deal.payload.length);
			System.out.println("deal.gs_id: " + deal.id);
		}
		
		// Both conditions are checked together, so a subtype 4 reply with null data is skipped
		// without returning early.
		if (servlet_resp.getSubtype() == 4 && servlet_resp.getData() != null) {
			DataBlock deal = new DataBlock();
			deal.readFrom(bs);
			
			System.out.println("deal.cross_imp_id: " + deal.dealId);
			System.out.println("deal.gs_id: " + deal.gameStateId);
			
			BridgeDeal gs = new BridgeSerializer().deserialize(deal.payload);
			
			System.out.println(" gs.players[0]: " + gs.players[0]);
			System.out.println(" gs.players[1]: " + gs.players[1]);
			System.out.println(" gs.players[2]: " + gs.players[2]);
			System.out.println(" gs.players[3]: " + gs.players[3]);
		}
		
	}
}
