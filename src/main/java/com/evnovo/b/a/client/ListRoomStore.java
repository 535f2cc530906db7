/*
 * Keeps PlayerInfo objects in a plain list in insertion order and finds names by a linear scan
 * with equals. Adding a name that is already present first removes the old entry, so names added
 * through addPlayer stay unique.
 */
package com.evnovo.b.a.client;

import com.evnovo.net.PlayerInfo;
import com.evnovo.net.PlayerList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ListRoomStore implements PlayerList
{
	private List<PlayerInfo> playerList = new ArrayList<PlayerInfo>();
	private Comparator<PlayerInfo> comparator;

    public void setComparator( Comparator<PlayerInfo> comparator )
    {
        this.comparator = comparator;
    }

	@Override
	public List<PlayerInfo> getPlayers()
	{
		synchronized ( playerList )
		{
			// The live list is returned, not a copy, so the caller sees later changes, and the
			// caller's own changes reach the store.
			return playerList;
		}
	}

	private void putPlayer( PlayerInfo player )
	{
		synchronized ( playerList )
		{
			// Removing before appending keeps names unique and moves a replaced player to the end:
			// [a, b] plus a new a gives [b, a].
			deletePlayer( player.getName() );
			playerList.add( player );
		}
		sortRooms();
	}

	private void deletePlayer( String player_name )
	{
		synchronized ( playerList )
		{
			PlayerInfo player = findPlayer( player_name );
			if ( player != null )
				playerList.remove( player );
		}
		sortRooms();
	}

	private void sortRooms()
	{
	}

	private void clearPlayers( )
	{
		synchronized ( playerList )
		{
			playerList.clear();
		}
		sortRooms();
	}

	@Override
	public PlayerInfo findPlayer( String name )
	{
		synchronized ( playerList )
		{
 		    for ( int i = 0 ; i < playerList.size() ; i++ )
			{
				final PlayerInfo info = playerList.get( i );
				if ( name.equals( info.getName() ) )
					return info;
			}
			return null;
		}
	}

	@Override
	public void addPlayer( PlayerInfo player )
	{
		putPlayer( player );
	}

	@Override
	public void removePlayer( String playerName )
	{
		deletePlayer( playerName );
	}

	@Override
	public void setPlayers( List<PlayerInfo> players )
	{
		synchronized ( playerList )
		{
			// The caller's list becomes the store's list without copying, so both sides share
			// every later change.
			this.playerList = players;
		}
	}

}
