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

		input.readInt();
		input.readInt();

		
		int classCode = input.readInt();
		String name = input.readString();
		String owner = input.readString();
		String label = input.readString();
		byte[] thumbnail = input.readBytes();
		int roomId = input.readInt();
		
		boolean locked = input.readBoolean();
		boolean privateRoom = input.readBoolean();
		int playerCount = input.readInt();
		
		GameResult targetGame = null;
		
		// code 11 marks a record that carries a game result
		if (classCode == 11) {
			// read the game information
			targetGame = new GameResult();
			
			String whitePlayer = input.readString();
			String blackPlayer = input.readString();
			String date = input.readString();
			int boardNumber = input.readInt();
			int resultCode = input.readInt();
			long round = input.readLong();
			
			targetGame.whitePlayer = whitePlayer;
			targetGame.blackPlayer = blackPlayer;
			targetGame.date = date;
			targetGame.boardNumber = boardNumber;
			targetGame.result = resultCode;
			targetGame.round = (int)round;
			
			result = targetGame;
		} else {
			result = new Room();
		}
		
		result.capacity = classCode;
		result.name = name;
		result.owner = owner;
		result.description = label;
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
		if (linkCount != 0) {
			result.attachments = new Attachment[linkCount];

			for (int i = 0; i < linkCount; i++) {
				int extend = input.readInt();

				if (extend > 0) {
					Attachment l = readLink(input);
					result.attachments[i] = l;
				}
			}
		}

		return result;
	}

	public ArrayList<Room> readRecords(ByteStream input) {
		ArrayList<Room> result = new ArrayList<Room>();

		int end;

		end = input.readInt();

		for (int i = 0; i < end; i++) {
			input.readInt();
			Room t = readRecord(input);
			result.add(t);
		}

		return result;
	}

	public LinkedList<PlayerInfo> readEntries(ByteStream input) {
		LinkedList<PlayerInfo> result = new LinkedList<PlayerInfo>();

		int end;

		end = input.readInt();

		for (int i = 0; i < end; i++) {
			input.readInt();
			PlayerInfo r = readEntry(input);
			result.add(r);
		}

		return result;

	}

	public PlayerInfo readEntry(ByteStream input) {

		String name2 = input.readString();
		String label = input.readString();
		int priority = input.readInt();

		Attachment icon = null;

		icon = readLink(input);

		DefaultPlayerInfo r = null;
		r = new DefaultPlayerInfo();
		r.setLevel(priority);
		r.setName2(name2);
		r.setName(label);
		r.setAvatar(icon);

		return r;

	}

	public Attachment readLink(ByteStream input) {
		AttachmentImpl result = null;

		result = new AttachmentImpl();
		result.setName(input.readString());
		result.setType(input.readString());
		String value = input.readString();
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
