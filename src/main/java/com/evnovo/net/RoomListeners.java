/*
 * Declares a registry for six single-method listener kinds (login, logout, participant list, room
 * list, disconnect and error), with one add and one remove method for each kind.
 * ClientContext.getRoomListeners returns an implementation.
 */
package com.evnovo.net;

public interface RoomListeners {
	/**
	 * Interfaces nested here are implicitly public and static.
	 */
	interface LoginListener {
		public abstract void onLogin();
	}
	interface LogoutListener {
		public abstract void onLogout();
	}
	interface ParticipantsListener {
		/**
		 * Takes no arguments, so the new list must be read from elsewhere, such as
		 * ClientContext.getPlayerList.
		 */
		public abstract void update_participants_list();
	}
	interface RoomsListener {
		public abstract void update_rooms_list();
	}
	
	interface DisconnectListener {
		public abstract void onDisconnect();
	}
	
	interface ErrorListener {
		public abstract void onError();
	}

	public abstract void addLoginListener(LoginListener listener);
	public abstract void addLogoutListener(LogoutListener listener);
	public abstract void addParticipantsListener(ParticipantsListener listener);
	public abstract void addRoomsListener(RoomsListener listener);
	public abstract void addDisconnectListener(DisconnectListener listener);
	public abstract void addErrorListener(ErrorListener listener);
	
	
	public abstract void removeLoginListener(LoginListener listener);
	public abstract void removeLogoutListener(LogoutListener listener);
	public abstract void removeParticipantsListener(ParticipantsListener listener);
	public abstract void removeRoomsListener(RoomsListener listener);
	public abstract void removeDisconnectListener(DisconnectListener listener);
	public abstract void removeErrorListener(ErrorListener listener);
	
}
