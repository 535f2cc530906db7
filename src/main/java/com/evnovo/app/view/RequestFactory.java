/*
 * Supplies fixed connection settings and builds the player request for a given name. buildRequest
 * creates a DefaultPlayerInfo, attaches an AttachmentImpl avatar named from it, and sets the
 * avatar data from emptyPayload.
 */
package com.evnovo.app.view;

import com.evnovo.gc.login.ServerConfig;
import com.evnovo.gc.net.ClientConfig;
import com.evnovo.jb.client.BridgeServer;
import com.evnovo.net.AttachmentImpl;
import com.evnovo.net.DefaultPlayerInfo;

public class RequestFactory {
	public ClientConfig lookupResource(int version) {
		return BridgeServer.createServer(version);
	}

	public int getPort() {
		return BridgeServer.ALT_SERVER_PORT;
	}

	public int getRetryCount() {
		return BridgeServer.MAX_RETRIES;
	}

	public ServerConfig getServerAddress() {
		return new ServerConfig("server.example", BridgeServer.SERVER_PORT, "/be_info/beinfo");
	}

	public DefaultPlayerInfo buildRequest(String name) {
		DefaultPlayerInfo request = new DefaultPlayerInfo();
		request.setName(name);

		AttachmentImpl avatar = new AttachmentImpl();
		// The avatar name is read back from the request only after setName has run.
		avatar.setName(request.getName());
		request.setAvatar(avatar);

		byte[] bytes = emptyPayload();
		avatar.setData(bytes);
		return request;
	}

	private static byte[] emptyPayload() {
		// This always returns null, so every avatar carries null data.
		return null;
	}

}
