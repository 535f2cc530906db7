/*
 * Decodes rooms, player entries and attachment links from a ByteStream whose read position moves
 * forward with each read, so every method must follow the writer's field order exactly.
 * readRecords and readEntries read a count, then for each item discard one int before calling
 * readRecord or readEntry. Both of those call readLink to decode attachments.
 */
package com.evnovo.wire;

import com.evnovo.io.ByteStream;
import com.evnovo.net.Attachment;
import com.evnovo.net.AttachmentImpl;
import com.evnovo.net.DefaultPlayerInfo;
import com.evnovo.net.PlayerInfo;
import com.evnovo.net.Room;
import com.evnovo.tournament.model.GameResult;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedList;

public class MessageReader {

	public Room readRecord(ByteStream input) {
		
		Room result = null;

		// Two leading ints are read and discarded only to move past them.
		input.readInt();
		input.readInt();

		
		int typeCode = input.readInt();
		String name = input.readString();
		String owner = input.readString();
		String description = input.readString();
		byte[] thumbnail = input.readBytes();
		int roomId = input.readInt();
		
		boolean locked = input.readBoolean();
		boolean privateRoom = input.readBoolean();
		int playerCount = input.readInt();
		
		GameResult game = null;
		
		// code 11 marks a record that carries a game result
		if (typeCode == 11) {
			// read the game information
			game = new GameResult();
			
			String whitePlayer = input.readString();
			String blackPlayer = input.readString();
			String date = input.readString();
			int boardNumber = input.readInt();
			int resultCode = input.readInt();
			long round = input.readLong();
			
			game.whitePlayer = whitePlayer;
			game.blackPlayer = blackPlayer;
			game.date = date;
			game.boardNumber = boardNumber;
			game.result = resultCode;
			// The round is read as a long but narrowed to int here.
			game.round = (int)round;
			
			// A GameResult can be assigned to a Room here, so it is a Room subtype and receives
			// the common fields set below.
			result = game;
		} else {
			result = new Room();
		}
		
		// The type code is stored as capacity, so game records end up with capacity 11.
		result.capacity = typeCode;
		result.name = name;
		result.owner = owner;
		result.description = description;
		result.thumbnail = thumbnail;
		result.roomId = roomId;
		result.locked = locked;
		result.privateRoom = privateRoom;
		result.playerCount = playerCount;

		int linkCount = input.readInt();
		// every link entry takes at least four bytes of the record
		if (linkCount < 0 || linkCount > input.buffer.length / 4) {
			throw new IllegalArgumentException("invalid link count: " + linkCount);
		}
		// With zero links, attachments is left unassigned rather than set to an empty array.
		if (linkCount != 0) {
			result.attachments = new Attachment[linkCount];

			for (int i = 0; i < linkCount; i++) {
				int present = input.readInt();

				// A present flag of zero or less leaves that slot null and reads no link bytes.
				if (present > 0) {
					Attachment link = readLink(input);
					result.attachments[i] = link;
				}
			}
		}

		return result;
	}

	public ArrayList<Room> readRecords(ByteStream input) {
		ArrayList<Room> result = new ArrayList<Room>();

		int count = input.readInt();

		for (int i = 0; i < count; i++) {
			// One int before each record is read and discarded.
			input.readInt();
			Room room = readRecord(input);
			result.add(room);
		}

		return result;
	}

	public LinkedList<PlayerInfo> readEntries(ByteStream input) {
		LinkedList<PlayerInfo> result = new LinkedList<PlayerInfo>();

		int count = input.readInt();

		for (int i = 0; i < count; i++) {
			input.readInt();
			PlayerInfo player = readEntry(input);
			result.add(player);
		}

		return result;

	}

	/**
	 * Reads name, status, level and then an avatar link; the avatar is always read, so the writer
	 * must emit a link for every entry.
	 */
	public PlayerInfo readEntry(ByteStream input) {

		String name = input.readString();
		String status = input.readString();
		int level = input.readInt();

		Attachment avatar = readLink(input);

		DefaultPlayerInfo player = new DefaultPlayerInfo();
		player.setLevel(level);
		player.setName(name);
		player.setStatus(status);
		player.setAvatar(avatar);

		return player;

	}

	public Attachment readLink(ByteStream input) {
		AttachmentImpl result = new AttachmentImpl();
		result.setName(input.readString());
		result.setType(input.readString());
		String value = input.readString();
		// A null string skips URI parsing; a malformed URI is printed and left unset, and reading
		// still goes on to the data bytes so the stream stays aligned.
		if (value != null)
			try {
				result.setUri(new URI(value));
			} catch (Exception e) {
				e.printStackTrace();
			}
		result.setData(input.readBytes());

		return result;
	}

}
