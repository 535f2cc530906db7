/*
 * Holds PlayerInfo objects keyed by name in a TreeMap using natural String order, so getPlayers
 * returns a copy sorted by name and lookups match exact names. Every method locks the map
 * itself.
 */
package com.evnovo.b.a.client;

import com.evnovo.net.PlayerInfo;
import com.evnovo.net.PlayerList;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class TreeRoomStore implements PlayerList {

	private SortedMap<String, PlayerInfo> rooms = new TreeMap<String, PlayerInfo>();

	@Override
	public List<PlayerInfo> getPlayers() {
		synchronized ( rooms )
		{
			// Copying under the lock lets the caller iterate without holding it, and later changes
			// to the store do not show in the returned list.
			return new ArrayList<PlayerInfo>( rooms.values() );
		}
	}

	private void putRoom( PlayerInfo room )
	{
		synchronized ( rooms )
		{
			deleteRoom( room.getName() );
			rooms.put( room.getName(), room);
		}
	}

	private void deleteRoom( String room_name )
	{
		synchronized ( rooms )
		{
			rooms.remove( room_name);
		}
	}

	private void clearRooms( )
	{
		synchronized ( rooms )
		{
			rooms.clear();
		}
	}

	@Override
	public PlayerInfo findPlayer( String name )
	{
		synchronized ( rooms )
		{
			return rooms.get( name);
		}
	}

	@Override
	public void addPlayer(PlayerInfo player)
	{
		putRoom(player);
	}

	@Override
	public void removePlayer(String playerName)
	{
		deleteRoom(playerName);
	}

	@Override
	public void setPlayers(List<PlayerInfo> players)
	{
		synchronized ( rooms )
		{
			// The map is not cleared first: names in players are added or replaced, and existing
			// names absent from players stay.
			for (int i = 0; i < players.size(); i++) {
				PlayerInfo p = players.get(i);
				rooms.put(p.getName(), p);
			}
		}
	}

}
