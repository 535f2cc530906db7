/*
 * Declares a room collection that can be replaced, read, added to, and searched or trimmed by a
 * String id.
 */
package com.evnovo.net;

import java.util.List;

public interface RoomList {
	public abstract void setRooms(List<Room> rooms);
	public abstract List<Room> getRooms();
	public abstract void addRoom(Room room);
	public abstract void removeRoom(String id);
	public abstract Room findRoom(String id);
}
