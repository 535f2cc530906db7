/*
 * Sends a find-deal request through a ScoreManager and prints or stores whatever comes back. The
 * constructor creates the config and manager with this object as listener, then sends at once. The
 * response handler builds one ByteStream over the data and branches on subtype. Subtype 5 saves a
 * node's payload to disk through GsFiles, subtype 2 parses a child list, and subtype 4 decodes a
 * DataBlock whose payload holds a serialized BridgeDeal.
 */
package com.evnovo.jb.bridge;

import com.evnovo.io.ByteStream;
import com.evnovo.ep_api.Message;
import com.evnovo.g.common.DataBlock;
import com.evnovo.g.common.bridge.BridgeDeal;
import com.evnovo.g.common.bridge.BridgeSerializer;
import com.evnovo.g.common.result.NodeChildren;
import com.evnovo.g.common.result.TreeNode;
import com.evnovo.gc.net.ClientConfig;
import com.evnovo.jb.client.BridgeServer;
import com.evnovo.jb.score.ScoreManager;

import java.util.List;

public class DealInfoDemo implements ScoreManager.RequestListener {
	
	ScoreManager controller;
	
	public DealInfoDemo() {
		ClientConfig net_config = BridgeServer.createServer(BridgeServer.MODE_BRIDGE_SCORE);
		controller = new ScoreManager(net_config, this);
		// Sent only after controller is assigned, since sendRequest calls it.
		sendRequest();
	}
	
	private void sendRequest() {
		controller.findDeal("N", "zz", "z", "z", "z");
	}

	public static void main(String[] args) {
		new DealInfoDemo();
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
		// Error code 1 carries a text message in the data; the subtype branches below still run
		// afterwards.
		if (servlet_resp.getErrorCode() == 1) {
			System.out.println("servlet_resp.error string: " + new String(servlet_resp.getData()));
		}
		
		byte[] data = servlet_resp.getData();
		ByteStream bs = new ByteStream(data);
		if (servlet_resp.getSubtype() == 5) {
			TreeNode gs = new TreeNode();
			// The node's id becomes the key under which GsFiles.save stores its payload.
			gs.readFrom(bs);
			System.out.println("gs: " + gs);
			System.out.println("gs size: " + gs.payload.length);
			GsFiles.save(gs.id, gs.payload);
		}
		
		if (servlet_resp.getSubtype() == 2) {
			NodeChildren dol = new NodeChildren();
			dol.readFrom(bs);
			System.out.println("dol.gs_data_list size: " + dol.children);
			
			List<TreeNode> gs_data_list = dol.children;
		}
		
		if (servlet_resp.getSubtype() == 4) {
			// A null data array ends handling here, before DataBlock parsing is attempted.
			if (servlet_resp.getData() == null)
				return;
			
			System.out.println("servlet_resp.data.len: " + servlet_resp.getData().length);
			
			DataBlock deal = new DataBlock();
			deal.readFrom(bs);
			
			System.out.println("deal.cross_imp_id: " + deal.dealId);
			System.out.println("deal.gs_id: " + deal.gameStateId);
			
			// The block's payload is itself a serialized deal, decoded by a fresh
			// BridgeSerializer.
			BridgeDeal gs = new BridgeSerializer().deserialize(deal.payload);
			
			// Indexes 0 to 3 assume the decoded deal holds at least four players; fewer would
			// throw ArrayIndexOutOfBoundsException.
			System.out.println(" gs.players[0]: " + gs.players[0]);
			System.out.println(" gs.players[1]: " + gs.players[1]);
			System.out.println(" gs.players[2]: " + gs.players[2]);
			System.out.println(" gs.players[3]: " + gs.players[3]);
			System.out.println("------------------------------------------ add gs-------------");
		}
		
	}
}
