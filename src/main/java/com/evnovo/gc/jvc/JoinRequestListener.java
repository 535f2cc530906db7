/*
 * Callback for a request to join a room at a given seat.
 */
package com.evnovo.gc.jvc;

public interface JoinRequestListener {
	void onJoinRequest( String room, int seat );
}
