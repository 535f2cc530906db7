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

	private SortedMap<String, PlayerInfo> byName = new TreeMap<String, PlayerInfo>();

	@Override
	public List<PlayerInfo> getPlayers() {
		synchronized ( byName )
		{
			// Copying under the lock lets the caller iterate without holding it, and later changes
			// to the store do not show in the returned list.
			return new ArrayList<PlayerInfo>( byName.values() );
		}
	}

	private void putPlayer( PlayerInfo player )
	{
		synchronized ( byName )
		{
			deletePlayer( player.getName() );
			byName.put( player.getName(), player);
		}
	}

	private void deletePlayer( String player_name )
	{
		synchronized ( byName )
		{
			byName.remove( player_name);
		}
	}

	private void clearPlayers( )
	{
		synchronized ( byName )
		{
			byName.clear();
		}
	}

	@Override
	public PlayerInfo findPlayer( String name )
	{
		synchronized ( byName )
		{
			return byName.get( name);
		}
	}

	@Override
	public void addPlayer(PlayerInfo player)
	{
		putPlayer(player);
	}

	@Override
	public void removePlayer(String playerName)
	{
		deletePlayer(playerName);
	}

	@Override
	public void setPlayers(List<PlayerInfo> players)
	{
		synchronized ( byName )
		{
			// The map is not cleared first: names in players are added or replaced, and existing
			// names absent from players stay.
			for (int i = 0; i < players.size(); i++) {
				PlayerInfo p = players.get(i);
				byName.put(p.getName(), p);
			}
		}
	}

}
