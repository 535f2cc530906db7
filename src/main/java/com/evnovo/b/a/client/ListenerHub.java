/*
 * Keeps six listener lists and passes events out to them. Callers register through the
 * RoomListeners add and remove methods. Each notify method walks one list in registration order
 * and calls one callback on every entry. The field a notify method reads decides which listeners
 * it reaches, not its name: notifyRound reaches ErrorListener.onError, notifyTimer
 * LogoutListener.onLogout, notifyParticipantsUpdate DisconnectListener.onDisconnect and notifyTick
 * LoginListener.onLogin. No method here takes a lock on the lists.
 */
package com.evnovo.b.a.client;

import com.evnovo.net.RoomListeners;

import java.util.ArrayList;
import java.util.List;

public class ListenerHub implements RoomListeners
{
	///TODO use a concurrent list?
	private List<ErrorListener>  roundListeners = new ArrayList<ErrorListener>();
	/**
	 * Each list is filled only by the add method that takes its element type, whatever the field
	 * is called; for example, addLogoutListener feeds timerListeners.
	 */
	private List<LogoutListener>   timerListeners = new ArrayList<LogoutListener>();
	private List<DisconnectListener> participantsUpdateListeners = new ArrayList<DisconnectListener>();
	private List<RoomsListener> roomsListeners = new ArrayList<RoomsListener>();
	private List<ParticipantsListener> participantsListeners = new ArrayList<ParticipantsListener>();
	private List<LoginListener> tickListeners = new ArrayList<LoginListener>();

	public void notifyRound()
	{
		// The size is read again on every pass, so a listener registered during a callback is also
		// called in the same pass.
		for ( int i = 0 ; i < roundListeners.size(); i++ )
			roundListeners.get(i).onError();
	}

	public void notifyTimer()
	{
		for ( int i = 0 ; i < timerListeners.size(); i++ )
			timerListeners.get(i).onLogout();
	}

	public void notifyParticipantsUpdate()
	{
		for ( int i = 0 ; i < participantsUpdateListeners.size(); i++ )
			participantsUpdateListeners.get(i).onDisconnect();
	}

	@Override
	public void addDisconnectListener(DisconnectListener listener)
	{
		// contains compares with equals, so adding the same listener twice keeps one entry and it
		// is notified once. The matching remove drops that single entry, and removing an absent
		// listener changes nothing.
		if ( !participantsUpdateListeners.contains(listener) )
			participantsUpdateListeners.add(listener);
	}

	@Override
	public void removeDisconnectListener(DisconnectListener listener)
	{
		participantsUpdateListeners.remove(listener);
	}

	@Override
	public void addLogoutListener(LogoutListener listener)
	{
		if ( !timerListeners.contains(listener) )
			timerListeners.add(listener);
	}

	@Override
	public void removeLogoutListener(LogoutListener listener)
	{
		timerListeners.remove(listener);
	}

	@Override
	public void addErrorListener(ErrorListener listener)
	{
		if ( !roundListeners.contains(listener) )
			roundListeners.add(listener);
	}

	@Override
	public void removeErrorListener(ErrorListener listener)
	{
		roundListeners.remove(listener);
	}

	@Override
	public void addLoginListener(LoginListener listener)
	{
		if ( !tickListeners.contains(listener) )
			tickListeners.add(listener);
	}

	@Override
	public void removeLoginListener(LoginListener listener)
	{
		tickListeners.remove(listener);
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

	public void notifyTick()
	{
		for ( int i = 0 ; i < tickListeners.size(); i++ )
			tickListeners.get(i).onLogin();
	}

}
