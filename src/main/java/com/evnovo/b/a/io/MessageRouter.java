/*
 * Routes each received packet to one of its listener fields. Every packet first refreshes the
 * heartbeat listener. Then a nonzero length field sends it to ackHandler, a nonzero sequence sends
 * it to messageSink, and otherwise its version picks a handler. For room and player versions, the
 * payload is decoded with a ByteStream, reading values in a fixed order that must match the
 * sender's layout, and the result goes to roomListener. A version not listed is dropped after the
 * heartbeat refresh. Every listener field must be set before messages arrive.
 */
package com.evnovo.b.a.io;

import com.evnovo.net.ClientListeners;
import com.evnovo.net.Packet;
import com.evnovo.net.PlayerInfo;
import com.evnovo.net.Room;
import com.evnovo.wire.Listener;
import com.evnovo.wire.MessageReader;
import com.evnovo.io.ByteStream;

import java.util.ArrayList;
import java.util.LinkedList;

public class MessageRouter implements Listener {
	
	public ClientListeners.ReplyListener statusHandler;
	public ClientListeners.ConnectListener heartbeat;
	public ClientListeners.PacketListener ackHandler;
	public ClientListeners.ClientEventListener roomListener;
	public ClientListeners.UpdateListener messageSink;

	@Override
	public void onMessage(Packet msg) {
		// Runs before any routing, so even packets that are then dropped count as activity.
		heartbeat.onConnect();
		
		// Length is tested before sequence, so a packet carrying both goes only to ackHandler.
		if (msg.getLength() != 0) {
			ackHandler.onPacket(msg);
			
		} else if (msg.getSequence() != 0) {
			messageSink.onUpdate(msg);
			
		} else {
			// Versions 7, 11 and 13 use separate ifs, but a packet has one version, so at most one
			// handler runs.
			if (msg.getVersion() == 7) {
				statusHandler.onReply(msg);
			}
			
			if (msg.getVersion() == 11) {
				onRoomFlags(msg);
			}
			
			if (msg.getVersion() == 13) {
				onDataReceived(msg);
			}
			
			// room messages
			if (msg.getVersion() == 31) {
				onMembersList(msg);
				
			} else if (msg.getVersion() == 32) {
				onRoomAdded(msg);
				
			} else if (msg.getVersion() == 33) {
				onRoomRemoved(msg);
				
			} else if (msg.getVersion() == 34) {
				onCurrentRoom(msg);
				
			} else if (msg.getVersion() == 35) {
				onErrorMessage(msg);
				
			} else if (msg.getVersion() == 36) {
				onPlayerAdded(msg);
				
			} else if (msg.getVersion() == 37) {
				onPlayerRemoved(msg);
				
			} else if (msg.getVersion() == 38) {
				onRoomList(msg);
				
			} else if (msg.getVersion() == 39) {
				onRoomUpdated(msg);
			}
			
			// Versions 1, 2, 3, 91, 92 and 93 go to messageSink with the payload undecoded, as
			// sequenced packets do.
			if (msg.getVersion() == 3) {
				messageSink.onUpdate(msg);
			}
			
			if (msg.getVersion() == 1) {
				messageSink.onUpdate(msg);
			}
			
			if (msg.getVersion() == 2) {
				messageSink.onUpdate(msg);
			}
			
			if (msg.getVersion() == 91) {
				messageSink.onUpdate(msg);
			}

			if (msg.getVersion() == 92) {
				messageSink.onUpdate(msg);
			}

			if (msg.getVersion() == 93) {
				messageSink.onUpdate(msg);
			}
		}
	}
	
	private void onMembersList(Packet msg) {
		ByteStream stream = new ByteStream(msg.getPayload());

		MessageReader reader = new MessageReader();
		
		// Payload layout: room id string, then the player entries read by MessageReader.
		String room_id = stream.readString();
		LinkedList players = reader.readEntries(stream);
		
		roomListener.onPlayersList(room_id, players);
	}
	
	private void onRoomAdded(Packet msg) {
		ByteStream stream = new ByteStream(msg.getPayload());

		MessageReader reader = new MessageReader();
		
		Room room = reader.readRecord(stream);
		
		roomListener.onRoomAdded(room);
	}

	private void onRoomRemoved(Packet msg) {
		ByteStream stream = new ByteStream(msg.getPayload());

		String room_id = stream.readString();
		String description = stream.readString();
		
		roomListener.onRoomRemoved(room_id, description);
	}
	
	private void onCurrentRoom(Packet msg) {
		ByteStream stream = new ByteStream(msg.getPayload());

		MessageReader reader = new MessageReader();
		
		// The int read here comes before the room record and is passed on as its sequence.
		int seq = stream.readInt();
		Room room = reader.readRecord(stream);
		
		roomListener.onCurrentRoom(room, seq);
	}
	
	private void onErrorMessage(Packet msg) {
		ByteStream stream = new ByteStream(msg.getPayload());
		
		// Layout: int code, then room id. A null room id throws a RuntimeException out to whoever
		// called onMessage.
		int code = stream.readInt();
		String room_id = stream.readString();
		
		if (room_id == null)
			throw new RuntimeException("room_id == null");
		
		roomListener.onErrorMessage(code, room_id);
	}
	
	private void onPlayerAdded(Packet msg) {
		ByteStream stream = new ByteStream(msg.getPayload());

		MessageReader reader = new MessageReader();
		
		String room_id = stream.readString();
		PlayerInfo player = reader.readEntry(stream);
		
		roomListener.onPlayerAdded(room_id, player);
	}
	
	private void onPlayerRemoved(Packet msg) {
		ByteStream stream = new ByteStream(msg.getPayload());

		// Name is read before room id here, the reverse of the order in onPlayerAdded.
		String name = stream.readString();
		String room_id = stream.readString();
		
		if (room_id == null)
			throw new RuntimeException("room_id == null");
		
		roomListener.onPlayerRemoved(room_id, name);
	}
	
	private void onRoomList(Packet msg) {
		ByteStream stream = new ByteStream(msg.getPayload());

		MessageReader reader = new MessageReader();
		
		ArrayList rooms = reader.readRecords(stream);
		roomListener.onRoomsList(rooms);
	}
	
	private void onRoomUpdated(Packet msg) {
		ByteStream stream = new ByteStream(msg.getPayload());

		MessageReader reader = new MessageReader();
		
		Room room = reader.readRecord(stream);
		
		roomListener.onRoomUpdated(room);
	}

	private void onRoomFlags(Packet msg) {
		ByteStream stream = new ByteStream(msg.getPayload());

		// Layout: player id string, then two booleans with friend first.
		String player_id = stream.readString();
		boolean friend = stream.readBoolean();
		boolean online = stream.readBoolean();
		
		roomListener.onRoomFlags(player_id, friend, online);
	}
	
	private void onDataReceived(Packet msg) {
		// Passes the destination field and the raw payload on without decoding the payload.
		String sender = msg.getDestination();
		byte[] payload = msg.getPayload();
		
		roomListener.onDataReceived(sender, payload);
	}
}
