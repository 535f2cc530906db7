package com.evnovo.gc.jvc;

public interface JoinRequestListener {
	void onJoinRequest( String alias, int request_id );
}
