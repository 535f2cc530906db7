/*
 * Maps the RoomState accessors onto fields of one Room. It caches one derived value, parentCapacity,
 * which is recomputed only when a room with a different description is set. Attachment lookup and
 * data writes only run when room.capacity is 3. setRoom must be called before any accessor, since
 * they all read room directly.
 */
package com.evnovo.b.a.client;

import com.evnovo.net.Attachment;
import com.evnovo.net.AttachmentImpl;
import com.evnovo.net.ClientContext;
import com.evnovo.net.Room;
import com.evnovo.net.RoomState;

public class RoomStateImpl implements RoomState {

	private Room room;
	private ClientContext client;
	private int parentCapacity;

	public RoomStateImpl(ClientContext client) {
		this.client = client;
	}

	/**
	 * getParentName gives room.name. That name is looked up in the client's room listing, and the
	 * listed room's capacity is returned. The result is -1 when there is no name or no match.
	 */
	private int findParentCapacity() {
		if (getParentName() == null) {
			return -1;
		}
		Room currentRoom = client.getRoom(getParentName());
		return currentRoom != null ? currentRoom.capacity : -1;
	}

	@Override
	public Attachment findAttachment(String name) {
		if (name == null) {
			return null;
		}

		// With a capacity other than 3, or a table without seats, every lookup returns null.
		if (getCapacity() == 3 && getAttachments() != null) {
			for (Attachment attachment : getAttachments()) {
				if (attachment != null && attachment.getName().equals(name)) {
					return attachment;
				}
			}
		}

		return null;
	}

	@Override
	public byte[] getThumbnail() {
		return room.thumbnail;
	}

	@Override
	public String getOwner() {
		return room.owner;
	}

	@Override
	public int indexOfPlayer(String name) {
		Attachment[] attachments = getAttachments();

		if (attachments != null) {
			for (int i = 0; i < attachments.length; i++) {
				// name must not be null, since equals is called on it.
				if (attachments[i] != null && name.equals(attachments[i].getName())) {
					return i;
				}
			}
		}

		return -1;
	}

	@Override
	public String getDescription() {
		return room.description;
	}

	@Override
	public String getParentName() {
		return room.name;
	}

	@Override
	public int getParentCapacity() {
		// Returns the cached parentCapacity from findParentCapacity, not a field of the current room.
		return parentCapacity;
	}

	@Override
	public boolean isPrivate() {
		return room.privateRoom;
	}

	@Override
	public boolean isLocked() {
		return room.locked;
	}

	@Override
	public Attachment[] getAttachments() {
		return room.attachments;
	}

	@Override
	public Room getRoom() {
		return room;
	}

	@Override
	public int getCapacity() {
		return room.capacity;
	}

	@Override
	public void putData(String name, byte[] payload) {
		if (getCapacity() == 3) {
			Attachment findAttachment = findAttachment(name);

			if (findAttachment != null) {
				((AttachmentImpl) findAttachment).setData(payload);
			}
		}
	}

	@Override
	public void setRoom(Room room) {
		// A room counts as changed the first time, or when its description differs. For example, a
		// new Room with the same description but another capacity keeps the old parentCapacity. The
		// current room's description must not be null.
		boolean changed = this.room == null || !this.room.description.equals(room.description);
		this.room = room;

		if (changed) {
			this.parentCapacity = findParentCapacity();
		}
	}
}
