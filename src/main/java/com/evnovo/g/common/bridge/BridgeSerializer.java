/*
 * Writes a BridgeDeal to bytes and reads it back, field by field in declaration order, with
 * ByteStream. These bytes are the payload of the deal message at the table and of the deals
 * stored on the score server.
 */
package com.evnovo.g.common.bridge;

import com.evnovo.io.ByteStream;

public class BridgeSerializer {

	public BridgeSerializer() {
	}

	public byte[] serialize(BridgeDeal deal) {
		ByteStream bs = new ByteStream(256);
		bs.writeLong(deal.tableId);
		// the player count, -1 for no array, then the names
		if (deal.players == null) {
			bs.writeInt(-1);
		} else {
			bs.writeInt(deal.players.length);
			for (int i = 0; i < deal.players.length; i++) {
				bs.writeString(deal.players[i]);
			}
		}
		bs.writeBytes(deal.cards);
		bs.writeInt(deal.dealer);
		bs.writeBytes(deal.bidding);
		bs.writeInt(deal.contract);
		bs.writeInt(deal.declarer);
		bs.writeInt(deal.tricks);
		bs.writeBytes(deal.moves);
		bs.writeInt(deal.vulnerability);
		bs.writeInt(deal.board);
		bs.writeInt(deal.flags);
		bs.flush();
		return bs.buffer;
	}

	public BridgeDeal deserialize(byte[] data) {
		ByteStream bs = new ByteStream(data);
		BridgeDeal deal = new BridgeDeal();
		deal.tableId = bs.readLong();
		int count = bs.readInt();
		if (count > -1) {
			deal.players = new String[count];
			for (int i = 0; i < count; i++) {
				deal.players[i] = bs.readString();
			}
		}
		deal.cards = bs.readBytes();
		deal.dealer = bs.readInt();
		deal.bidding = bs.readBytes();
		deal.contract = bs.readInt();
		deal.declarer = bs.readInt();
		deal.tricks = bs.readInt();
		deal.moves = bs.readBytes();
		deal.vulnerability = bs.readInt();
		deal.board = bs.readInt();
		deal.flags = bs.readInt();
		return deal;
	}
}
