/*
 * Keeps six listener lists and passes events out to them. Callers register through the
 * RoomListeners add and remove methods. Each notify method walks one list in registration order
 * and calls one callback on every entry: notifyError reaches ErrorListener.onError, notifyLogout
 * LogoutListener.onLogout, notifyDisconnect DisconnectListener.onDisconnect and notifyLogin
 * LoginListener.onLogin. No method here takes a lock on the lists.
 */
package com.evnovo.b.a.client;

import com.evnovo.net.RoomListeners;

import java.util.ArrayList;
import java.util.List;

public class ListenerHub implements RoomListeners
{
	///TODO use a concurrent list?
	private List<ErrorListener>  errorListeners = new ArrayList<ErrorListener>();
	/**
	 * Each list is filled only by the add method that takes its element type; for example,
	 * addLogoutListener feeds logoutListeners.
	 */
	private List<LogoutListener>   logoutListeners = new ArrayList<LogoutListener>();
	private List<DisconnectListener> disconnectListeners = new ArrayList<DisconnectListener>();
	private List<RoomsListener> roomsListeners = new ArrayList<RoomsListener>();
	private List<ParticipantsListener> participantsListeners = new ArrayList<ParticipantsListener>();
	private List<LoginListener> loginListeners = new ArrayList<LoginListener>();

	public void notifyError()
	{
		// The size is read again on every pass, so a listener registered during a callback is also
		// called in the same pass.
		for ( int i = 0 ; i < errorListeners.size(); i++ )
			errorListeners.get(i).onError();
	}

	public void notifyLogout()
	{
		for ( int i = 0 ; i < logoutListeners.size(); i++ )
			logoutListeners.get(i).onLogout();
	}

	public void notifyDisconnect()
	{
		for ( int i = 0 ; i < disconnectListeners.size(); i++ )
			disconnectListeners.get(i).onDisconnect();
	}

	@Override
	public void addDisconnectListener(DisconnectListener listener)
	{
		// contains compares with equals, so adding the same listener twice keeps one entry and it
		// is notified once. The matching remove drops that single entry, and removing an absent
		// listener changes nothing.
		if ( !disconnectListeners.contains(listener) )
			disconnectListeners.add(listener);
	}

	@Override
	public void removeDisconnectListener(DisconnectListener listener)
	{
		disconnectListeners.remove(listener);
	}

	@Override
	public void addLogoutListener(LogoutListener listener)
	{
		if ( !logoutListeners.contains(listener) )
			logoutListeners.add(listener);
	}

	@Override
	public void removeLogoutListener(LogoutListener listener)
	{
		logoutListeners.remove(listener);
	}

	@Override
	public void addErrorListener(ErrorListener listener)
	{
		if ( !errorListeners.contains(listener) )
			errorListeners.add(listener);
	}

	@Override
	public void removeErrorListener(ErrorListener listener)
	{
		errorListeners.remove(listener);
	}

	@Override
	public void addLoginListener(LoginListener listener)
	{
		if ( !loginListeners.contains(listener) )
			loginListeners.add(listener);
	}

	@Override
	public void removeLoginListener(LoginListener listener)
	{
		loginListeners.remove(listener);
	}

	/**
	 * Despite its name, this method feeds participantsListeners, the same list that
	 * removeParticipantsListener and notifyParticipants use.
	 */
	@Override
	public void addParticipantsListener(ParticipantsListener listener)
	{
		if ( !participantsListeners.contains(listener) )
			participantsListeners.add(listener);
	}

	@Override
	public void removeParticipantsListener(ParticipantsListener listener)
	{
		participantsListeners.remove(listener);
	}

	@Override
	public void addRoomsListener(RoomsListener listener)
	{
		if ( !roomsListeners.contains(listener) )
			roomsListeners.add(listener);
	}

	@Override
	public void removeRoomsListener(RoomsListener listener)
	{
		roomsListeners.remove(listener);
	}

	public void notifyParticipants()
	{
		for ( int i = 0 ; i < participantsListeners.size(); i++ )
			participantsListeners.get(i).update_participants_list();
	}

	public void notifyRooms()
	{
		for ( int i = 0 ; i < roomsListeners.size(); i++ )
			roomsListeners.get(i).update_rooms_list();
	}

	public void notifyLogin()
	{
		for ( int i = 0 ; i < loginListeners.size(); i++ )
			loginListeners.get(i).onLogin();
	}

}
