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
	private List<PlayerInfo> rooms = new ArrayList<PlayerInfo>();
	private Comparator<PlayerInfo> comparator;

    public void setComparator( Comparator<PlayerInfo> comparator )
    {
        this.comparator = comparator;
    }

	@Override
	public List<PlayerInfo> getPlayers()
	{
		synchronized ( rooms )
		{
			// The live list is returned, not a copy, so the caller sees later changes, and the
			// caller's own changes reach the store.
			return rooms;
		}
	}

	private void putRoom( PlayerInfo room )
	{
		synchronized ( rooms )
		{
			// Removing before appending keeps names unique and moves a replaced player to the end:
			// [a, b] plus a new a gives [b, a].
			deleteRoom( room.getName() );
			rooms.add( room );
		}
		sortRooms();
	}

	private void deleteRoom( String room_name )
	{
		synchronized ( rooms )
		{
			PlayerInfo room = findPlayer( room_name );
			if ( room != null )
				rooms.remove( room );
		}
		sortRooms();
	}

	private void sortRooms()
	{
	}

	private void clearRooms( )
	{
		synchronized ( rooms )
		{
			rooms.clear();
		}
		sortRooms();
	}

	@Override
	public PlayerInfo findPlayer( String name )
	{
		synchronized ( rooms )
		{
 		    for ( int i = 0 ; i < rooms.size() ; i++ )
			{
				final PlayerInfo info = rooms.get( i );
				if ( name.equals( info.getName() ) )
					return info;
			}
			return null;
		}
	}

	@Override
	public void addPlayer( PlayerInfo player )
	{
		putRoom( player );
	}

	@Override
	public void removePlayer( String playerName )
	{
		deleteRoom( playerName );
	}

	@Override
	public void setPlayers( List<PlayerInfo> players )
	{
		synchronized ( rooms )
		{
			// The caller's list becomes the store's list without copying, so both sides share
			// every later change.
			this.rooms = players;
		}
	}

}
