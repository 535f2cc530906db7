/*
 * Holds PlayerInfo objects keyed by name in a map sorted by StringComparator, and every access
 * locks that map. Readers get a copy in key order, and setPlayers replaces the whole content in
 * one locked step.
 */
package com.evnovo.b.a.client;

import com.evnovo.net.PlayerInfo;
import com.evnovo.net.PlayerList;
import com.evnovo.comparators.StringComparator;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class SortedRoomStore implements PlayerList {

	/**
	 * TreeMap decides key equality with the comparator, so lookups and replacements match names
	 * that StringComparator treats as equal, not only identical strings.
	 */
	private SortedMap<String, PlayerInfo> byName = new TreeMap<String, PlayerInfo>(new StringComparator());

	@Override
	public List<PlayerInfo> getPlayers() {
		synchronized ( byName )
		{
			return new ArrayList<PlayerInfo>( byName.values() );
		}
	}

	private void putPlayer( PlayerInfo player )
	{
		synchronized ( byName )
		{
			// deletePlayer re-enters the monitor already held here, so removal and insertion happen
			// as one step for other threads.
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
			// Clearing and refilling under one lock keeps readers from seeing a half-built set. If
			// two entries share a name, the later one wins: [a, b, a2], where a2 has a's name,
			// leaves a2 and b.
			byName.clear();
			for (int i = 0; i < players.size(); i++) {
				PlayerInfo p = players.get(i);
				byName.put(p.getName(), p);
			}
		}
	}

}
