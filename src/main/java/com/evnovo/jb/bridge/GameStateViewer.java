/*
 * Decodes the stored bytes for a fixed id as a BridgeDeal and prints each of its fields. Array
 * fields go through Arrays.toString so their contents print rather than the array reference.
 */
package com.evnovo.jb.bridge;

import com.evnovo.g.common.bridge.BridgeDeal;
import com.evnovo.g.common.bridge.BridgeSerializer;

import java.util.Arrays;

public class GameStateViewer {
	
	BridgeSerializer codec = new BridgeSerializer();
	
	long gsId = 1426348689207545L;
	
	/**
	 * Initializers run top to bottom, so gsId is set before this line converts it, and all of them
	 * run before the constructor body.
	 */
	byte[] gsBytes = GsFiles.toBytes(String.valueOf(gsId));
	
	public GameStateViewer() {
		
		BridgeDeal d = codec.deserialize(gsBytes);
		System.out.println("gs.contract: " + d.contract);
		// Indexes 0 to 3 assume at least four players in the decoded deal.
		System.out.println("gs.players: " + d.players[0]);
		System.out.println("gs.players: " + d.players[1]);
		System.out.println("gs.players: " + d.players[2]);
		System.out.println("gs.players: " + d.players[3]);
		System.out.println("gs.board: " + d.board);
		System.out.println("gs.opener: " + d.dealer);
		System.out.println("gs.result: " + d.tricks);
		System.out.println("gs.bidding: " + Arrays.toString(d.bidding));
		System.out.println("gs.deal: " + Arrays.toString(d.cards));
		System.out.println("gs.moves: " + Arrays.toString(d.moves));
		
	}
	
	
	
	public static void main(String[] args) {
		new GameStateViewer();
	}
 
}
