/*
 * Loads stored bytes for a fixed key, decodes them as a BridgeDeal, raises its result by one,
 * re-encodes it and scores it with ScoreCalculator, printing each scored node's notation and
 * nsImps. The constructor drives the flow: an encode helper produces one block, the blocks go
 * into a vector, and collectResults decodes, filters and scores them. The three encode helpers
 * differ only in how they change result before re-serializing.
 */
package com.evnovo.jb.bridge;

import com.evnovo.g.common.bridge.BridgeDeal;
import com.evnovo.g.common.bridge.BridgeSerializer;
import com.evnovo.g.common.result.MoveNode;
import com.evnovo.g.common.scoring.ScoreCalculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ScoreResultDemo {
	
	ScoreCalculator resultBuilder = new ScoreCalculator();
	BridgeSerializer codec = new BridgeSerializer();
	
	long key = 755136216106583571L;
	/**
	 * Field initializers run before the constructor body, so keyBytes is already filled when
	 * encodeIncremented reads it.
	 */
	byte[] keyBytes = GsFiles.toBytes(String.valueOf(key));
	
	public ScoreResultDemo() {
		Vector<byte[]> dataBlocks = new Vector<byte[]>();
		byte[] data_1 = encodeIncremented();
		dataBlocks.add(data_1);
		
		List<MoveNode> results = collectResults(dataBlocks);
		for (int i = 0; i < results.size(); i++) {
			MoveNode d = results.get(i);
			System.out.println("d.result: " + d.notation);
			System.out.println("d.ns_score: " + d.nsImps);
		}
		
		
	}
	
	/**
	 * Each block is decoded, and deals with result below zero are dropped; kept deals are keyed by
	 * their index in the vector, so a single block ends up under key 0. The returned list follows
	 * HashMap iteration order.
	 */
	private List<MoveNode> collectResults(Vector<byte[]> dataBlocks) {
		Map<Long, BridgeDeal> deals = new HashMap<Long, BridgeDeal>();
		for (int i = 0; i < dataBlocks.size(); i++) {
			byte[] gs = dataBlocks.get(i);
			BridgeDeal d = codec.deserialize(gs);
			if (d.tricks > -1) {
				deals.put(Long.valueOf(i), d);
			}
		}
		
		List<MoveNode> results = new ArrayList<MoveNode>();
		
		for (Map.Entry<Long, BridgeDeal> set : deals.entrySet()) {
			long play_uid = set.getKey();
			// scoreMap gets the whole map plus one key, so each deal is scored with all the other
			// kept deals available to it.
			MoveNode d = resultBuilder.scoreMap(deals, play_uid);
			// buildNotation fills notation, which the constructor prints.
			d.buildNotation();
			results.add(d);
		}
		
		return results;
	}
	
	private byte[] encodeDecremented() {
		BridgeSerializer codec = new BridgeSerializer();
		BridgeDeal d = codec.deserialize(keyBytes);
		d.tricks--;
		return codec.serialize(d);
	}
	
	private byte[] encodeIncremented() {
		BridgeSerializer codec = new BridgeSerializer();
		BridgeDeal d = codec.deserialize(keyBytes);
		d.tricks++;
		return codec.serialize(d);
	}
	
	private byte[] encodeUnchanged() {
		BridgeSerializer codec = new BridgeSerializer();
		BridgeDeal d = codec.deserialize(keyBytes);
		d.tricks = d.tricks;
		return codec.serialize(d);
	}
	
	public static void main(String[] args) {
		new ScoreResultDemo();
	}

}
