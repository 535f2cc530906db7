/*
 * Sorts incoming Room objects by the capacity field, used as a type code. Capacity 11 is a
 * tournament, held as a GameResult. Capacity 1, or the name MAIN_ROOM, marks a main-room table.
 * Capacity 3 is a table of the tournament whose description equals the table's name. A
 * tournament's room and tables share a TournamentBucket keyed by description. getRooms picks a
 * table list from the session's current room, findRoom searches every list by description, and
 * each change to the main list is followed by a sort.
 */
package com.evnovo.b.a.client;

import com.evnovo.net.ClientController;
import com.evnovo.net.Room;
import com.evnovo.net.RoomList;
import com.evnovo.tournament.model.GameResult;
import com.evnovo.tournament.util.DebugLog;
import com.evnovo.comparators.TargetKeyComparator;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Desc: Maintains the room and tournaments lists.
 *
 */
public class RoomRegistry implements RoomList {

	/**
	 * sortMainRooms uses this comparator; Room has no natural ordering, so it starts as the
	 * description order of TargetKeyComparator.
	 */
	private Comparator<Room> tableComparator = new TargetKeyComparator();
	private ClientController controller;
	/**
	 * Keyed by each tournament room's description. addTable sets a bucket's room before storing
	 * it, so t.room is never null when read.
	 */
	private Map<String, TournamentBucket> tournaments;
	private List<Room> mainRoomTables;

	public void setComparator( Comparator<Room> comparator )
	{
		this.tableComparator = comparator;
	}

	private void sortMainRooms()
	{
		synchronized (mainRoomTables)
		{
			Collections.sort(mainRoomTables, tableComparator);
		}
	}

	public RoomRegistry(ClientController controller)
	{
		this.controller = controller;
		this.mainRoomTables = new LinkedList<Room>( );
		this.tournaments = new HashMap<String, RoomRegistry.TournamentBucket>();
	}

	private static class TournamentBucket
	{
		public GameResult room;
		List<Room> tables = new LinkedList<Room>();
	}

	@Override
	public List<Room> getRooms()
	{
		// When the player is in a room of type 11 or 3, this returns the tables of the tournament:
		// the current room's description for type 11, its name (the tournament) for a type 3
		// table. In every other case, including an unknown tournament, it returns the main list.
		if ( controller.getContext().getCurrentRoom() != null )
		{
			int type = controller.getContext().getRoomState().getCapacity( );
			String description = controller.getContext().getRoomDescription();
			if ( type == 11 )
			{
				TournamentBucket t = tournaments.get(description);
				if (t != null)
					return t.tables;
			}
			if ( type == 3 )
			{
				TournamentBucket t = tournaments.get(controller.getContext().getParentRoomName());
				if (t != null)
					return t.tables;
			}
		}
		// Both paths hand back a live list, not a copy.
		return mainRoomTables;
	}

	public List<Room> getTournaments( ) {
		List<Room> res = new LinkedList<Room>();
		Iterator<Entry<String, TournamentBucket>> it = tournaments.entrySet().iterator();
		while ( it.hasNext() )
		{
			Entry<String, TournamentBucket> entry = it.next();
			res.add( entry.getValue().room );
		}
		return res;
	}

	private List<Room> getTournamentTables(String tournamentName) {
		TournamentBucket t =tournaments.get(tournamentName);
		if ( t != null )
			return t.tables;
		return null;
	}

	// capacity 11: tournament, 1 or main room: main room table, 3: table of the tournament named by r.name
	private void addTable(Room r)
	{
		// A tournament that arrives again keeps its bucket and tables and only swaps its room
		// object.
		if (r.capacity == 11)
		{
			TournamentBucket bucket = tournaments.get(r.description);
			if ( bucket == null )
				bucket = new TournamentBucket();
			bucket.room = (GameResult)r;
			tournaments.put(r.description, bucket);
		}

		if (r.capacity == 1 || "MAIN_ROOM".equals(r.name) )
		{
			synchronized (mainRoomTables)
			{
				// Any room already filed under this description is dropped first, so re-sending a
				// table replaces it instead of adding a second entry.
				removeRoom(r.description);
				mainRoomTables.add(r);
			}
		}

		if (r.capacity == 3)
		{
			// Tables are filed under their name, which must match a known tournament's
			// description. If no such bucket exists, the table is not added and no old copy is
			// removed.
			TournamentBucket bucket = tournaments.get(r.name);
			if ( bucket != null )
			{
				removeRoom(r.description);
				bucket.tables.add(r);
			}
		}
	}

	private void removeTable(String description)
	{
		Room r = findRoom(description);
		if (r != null)
		{
			if (r.capacity == 1 || "MAIN_ROOM".equals(r.name) )
			{
				synchronized (mainRoomTables)
				{
					mainRoomTables.remove( r );
				}
			}
			else if (r.capacity == 11)
			{
				tournaments.remove( r.description );
			}
			else if (r.capacity == 3)
			{
				TournamentBucket bucket =tournaments.get(r.name);
				if (bucket!=null)
					bucket.tables.remove(r);
			}
		}
	}

	@Override
	public Room findRoom(String description)
	{
		// The search covers the main list first, then each tournament's own room and tables in
		// HashMap order. The first match wins, and a null description throws NullPointerException.
		synchronized ( mainRoomTables )
		{
			for (int i = 0; i < mainRoomTables.size(); i++) {
				final Room r = mainRoomTables.get(i);
				if ( description.equals( r.description ) )
					return r;
			}
		}

		Iterator<Entry<String, TournamentBucket>> it = tournaments.entrySet().iterator();
		while ( it.hasNext() )
		{
			Entry<String, TournamentBucket> entry = it.next();
			TournamentBucket t = entry.getValue();
			if ( t.room.description.equals( description ) )
				return t.room;
			for (int i = 0; i < t.tables.size(); i++) {
				final Room r = t.tables.get(i);
				if ( description.equals( r.description ) )
					return r;
			}
		}

		return null;
	}

	private void clearMainRooms( )
	{
		synchronized ( mainRoomTables )
		{
			mainRoomTables.clear();
		}
		sortMainRooms();
	}

	@Override
	public void addRoom(Room room)
	{
		addTable(room);
		sortMainRooms();
	}

	@Override
	public void removeRoom(String description)
	{
		Room r = findRoom(description);
		if (r != null)
		{
			if (r.capacity == 1 || "MAIN_ROOM".equals(r.name) )
			{
				synchronized (mainRoomTables)
				{
					mainRoomTables.remove( r );
					sortMainRooms();
				}
			}
			else if (r.capacity == 11)
			{
				tournaments.remove( r.description );
			}
			else if (r.capacity == 3)
			{
				TournamentBucket bucket =tournaments.get(r.name);
				if (bucket!=null)
					bucket.tables.remove(r);
			}
		}
	}

	@Override
	public void setRooms( List<Room> rooms )
	{
		DebugLog.logForObject(this, "onRoomsShortInfoReceived");

        System.out.println("ALL ROOMS: "+rooms.size());

		// The registry is not cleared first, so rooms already held but absent from this list stay.
		synchronized ( mainRoomTables )
		{
			// Tournaments and main tables go in on the first pass so that the second pass finds
			// the buckets its capacity 3 tables need. With a single pass, a table listed before
			// its tournament would be dropped.
			for ( int i = 0 ; i < rooms.size() ; i++ )
			{
				final Room r = rooms.get( i );
				// A room named MAIN_ROOM with a capacity other than 1 or 11 is skipped by both
				// passes here.
				if ( r.capacity == 1 || r.capacity == 11)
					addTable(r);
			}

			for ( int i = 0 ; i < rooms.size() ; i++ )
			{
				final Room r = rooms.get( i );
				if ( r.capacity == 3)
					addTable(r);
			}
		}
		sortMainRooms();
	}

	public void printTables() {
			List<Room> mainRoomTables = getRooms();
            System.out.println("n main room tables: "+mainRoomTables.size());

            List<Room> tournaments = getTournaments();
            System.out.println("n tuornaments: "+tournaments.size());
            for (int i = 0; i < tournaments.size(); i++) {
				// Each tournament is filed under its own description, so this lookup always finds
				// a bucket and tables is never null.
				List<Room> tables = getTournamentTables(tournaments.get(i).description);
                System.out.println("\tn tournament_tables: "+tables.size());
                for (int j = 0; j < tables.size(); j++) {
                    System.out.println("\ttournament_tables: "+tables.get(j).description);
				}
			}
    }

}
