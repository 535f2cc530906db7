/*
 * Callback type that receives each Packet passed to onMessage.
 */
package com.evnovo.wire;

import com.evnovo.net.Packet;

public interface Listener {

	public void onMessage(Packet packet);
}
