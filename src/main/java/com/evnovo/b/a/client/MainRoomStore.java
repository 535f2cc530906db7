/*
 * Holds Room objects keyed by description in a TreeMap, so rooms come out in natural String order
 * of their descriptions. A new room replaces any room with the same description. Every access
 * locks the map, and getRooms returns a copy.
 */
package com.evnovo.b.a.client;

import com.evnovo.net.Room;
import com.evnovo.net.RoomList;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MainRoomStore implements RoomList {

	private TreeMap<String, Room> mainRooms = new TreeMap<String, Room>( );

	@Override
	public List<Room> getRooms()
	{
		synchronized ( mainRooms )
		{
			return new ArrayList<Room>( mainRooms.values() );
		}
	}

	@Override
	public void setRooms(List<Room> rooms)
	{
		synchronized ( mainRooms )
		{
			// Clearing and re-adding under one lock keeps readers from seeing a half-filled map;
			// addRoom re-enters the same lock.
			mainRooms.clear( );
			for ( int i = 0 ; i < rooms.size() ; i++ )
				addRoom( rooms.get( i ) );
		}
	}

	@Override
	public void addRoom(Room room)
	{
		synchronized ( mainRooms )
		{
			mainRooms.put( room.description, room );
		}
	}

	@Override
	public void removeRoom(String description)
	{
		synchronized ( mainRooms )
		{
			mainRooms.remove( description );
		}
	}

	@Override
	public Room findRoom(String description)
	{
		synchronized ( mainRooms )
		{
			return mainRooms.get( description );
		}
	}

	public void printTables() {
		List<Room> mainRoomTables = getRooms();
        System.out.println("n main room tables: "+mainRoomTables.size());
    }

}
