/*
 * Sends one score request for a fixed id through a ScoreManager and prints what comes back on the
 * listener callbacks. The constructor builds the client config, registers this object as the
 * manager's listener, and fires the request, so any reply arrives later in
 * requestControllerDidReceiveResponse. When the reply's subtype is 3, its data is parsed as a
 * TreeRoot and the ids and payload size of each child node are printed.
 */
package com.evnovo.jb.bridge;

import com.evnovo.io.ByteStream;
import com.evnovo.ep_api.Message;
import com.evnovo.g.common.result.TreeNode;
import com.evnovo.g.common.result.TreeRoot;
import com.evnovo.gc.net.ClientConfig;
import com.evnovo.jb.client.BridgeServer;
import com.evnovo.jb.score.ScoreManager;

public class GetCrossImpGsDemo implements ScoreManager.RequestListener {
	
	ScoreManager controller;
	
	public GetCrossImpGsDemo() {
		ClientConfig net_config = BridgeServer.createServer(BridgeServer.MODE_BRIDGE_SCORE);
		// The manager gets this object as its listener before the request goes out, so both
		// callbacks are wired up by the time a reply or failure comes back.
		controller = new ScoreManager(net_config, this);
		long cross_imp_id = 1426348689207545L;
		controller.requestCrossImpGs(cross_imp_id);
	}
	
	
	public static void main(String[] args) {
		new GetCrossImpGsDemo();
	}

	@Override
	public void requestControllerDidFail(String error, int code) {
		System.out.println("error: " + error);
	}

	@Override
	public void requestControllerDidReceiveResponse(ScoreManager controller, Message servlet_resp) {
		System.out.println("servlet_resp.message: " + servlet_resp.getData());
		System.out.println("servlet_resp.message: " + servlet_resp.getData());
		System.out.println("servlet_resp.type: " + servlet_resp.getType());
		System.out.println("servlet_resp.req_type: " + servlet_resp.getSubtype());
		System.out.println("servlet_resp.ecode: " + servlet_resp.getErrorCode());
		
		byte[] data = servlet_resp.getData();
		ByteStream bs = new ByteStream(data);
		// With error code 1 the data is printed as text, but parsing below still runs on the same
		// bytes.
		if (servlet_resp.getErrorCode() == 1) {
			System.out.println("servlet_resp.error string: " + new String(servlet_resp.getData()));
		}
		
		if (servlet_resp.getSubtype() == 3) {
			TreeRoot d = new TreeRoot();
			// readFrom consumes bs from its start; bs was built once from the response data above.
			d.readFrom(bs);
			System.out.println("GET_CROSS_IMP_GS, d.size(): " + d.children);
			// children can be null after parsing, so the loop is guarded to avoid a
			// NullPointerException.
			if (d.children != null) {
				System.out.println("GET_CROSS_IMP_GS, d.size(): " + d.children.size());
				
				for (int i = 0; i < d.children.size(); i++) {
					TreeNode gs = d.children.get(i);
					System.out.println("gs_id: " + gs.id);
					System.out.println("cross_imp_id: " + gs.parentId);
					System.out.println("gs.gs_data.length: " + gs.payload.length);
				}
			}
		}
	}
}
