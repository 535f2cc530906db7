/*
 * STAND-IN, not the real score server: the score back-end (receiver /bridge_db/bridge_score) of
 * the stand-in, all state in memory. It keeps the game states that clients submit (request 1) and
 * answers the reads from them; an empty store gives empty answers. Rows are scored with the
 * project's own ScoreCalculator: each finished game state against the others of the same deal.
 * Layouts: gaps/common.md 5.4 (request and reply records), gaps/jb.md 5.2.
 */
package standin;

import com.evnovo.g.common.DataBlock;
import com.evnovo.g.common.bridge.BridgeDeal;
import com.evnovo.g.common.bridge.BridgeSerializer;
import com.evnovo.g.common.result.MarkerList;
import com.evnovo.g.common.result.MoveNode;
import com.evnovo.g.common.result.NodeChildren;
import com.evnovo.g.common.result.ScoreEntry;
import com.evnovo.g.common.result.TreeNode;
import com.evnovo.g.common.result.TreeRoot;
import com.evnovo.g.common.scoring.ScoreCalculator;
import com.evnovo.game.common.data.BlobRecordCodec;
import com.evnovo.game.common.data.StringRecordCodec;
import com.evnovo.io.ByteStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScoreBackend {

	/** One submitted game state: one table's play of one deal. */
	static class GameState {
		long id, table, deal;
		int set;
		String seat;
		byte[] data;
		BridgeDeal parsed;
	}

	/** A stat line added by request 25: a player's game state of a deal. */
	static class Stat {
		String player;
		long deal, gameState;
	}

	private final Map<Long, GameState> states = new LinkedHashMap<>();
	private final List<Stat> stats = new ArrayList<>();

	/** The reply data for a request of this subtype; null where there is nothing to answer. */
	public synchronized byte[] answer(int subtype, byte[] data) {
		if (subtype == 4) {
			StringRecordCodec rec = new StringRecordCodec();
			rec.readFrom(new ByteStream(data));
			return findDeal(rec);
		}
		BlobRecordCodec rec = new BlobRecordCodec();
		rec.readFrom(new ByteStream(data));
		ByteStream out = new ByteStream(256);
		switch (subtype) {
		case 1:
			add(rec);
			return null;
		case 2: {
			NodeChildren list = new NodeChildren();
			list.children = rows(rec.size, rec.flags);
			list.writeTo(out);
			break;
		}
		case 3: {
			TreeRoot root = new TreeRoot();
			root.id = rec.offset;
			root.children = new ArrayList<>();
			for (GameState gs : finished()) {
				if (gs.deal == rec.offset) {
					root.children.add(row(gs));
				}
			}
			root.writeTo(out);
			break;
		}
		case 5: {
			GameState gs = states.get(rec.timestamp);
			if (gs == null) {
				return null;
			}
			row(gs).writeTo(out);
			break;
		}
		case 6:
			playerDeals(rec.mimeType, rec.offset).writeTo(out);
			break;
		case 7: {
			ScoreEntry sum = new ScoreEntry();
			sum.id = rec.size;
			for (TreeNode row : rows(rec.size, rec.flags)) {
				sum.count++;
				sum.scoreNs += row.nsImps;
				sum.scoreEw += row.ewImps;
			}
			sum.writeTo(out);
			break;
		}
		case 25: {
			Stat s = new Stat();
			s.player = rec.mimeType;
			s.deal = rec.offset;
			s.gameState = rec.timestamp;
			stats.add(s);
			return null;
		}
		default:
			throw new IllegalArgumentException("unknown score request " + subtype);
		}
		return out.buffer;
	}

	/** Request 1: a later submit of the same game state replaces the earlier one. */
	private void add(BlobRecordCodec rec) {
		GameState gs = new GameState();
		gs.id = rec.timestamp;
		gs.table = rec.size;
		gs.set = rec.flags;
		gs.deal = rec.offset;
		gs.seat = rec.name;
		gs.data = rec.data;
		gs.parsed = new BridgeSerializer().deserialize(rec.data);
		states.put(gs.id, gs);
	}

	/**
	 * Request 4: a stored deal whose position (the seat letter it was submitted with) is the one
	 * asked for, and that none of the four players has played yet; null data when there is none.
	 */
	private byte[] findDeal(StringRecordCodec rec) {
		List<String> names = Arrays.asList(rec.title, rec.url, rec.path, rec.comment);
		Map<Long, GameState> candidates = new LinkedHashMap<>();
		for (GameState gs : states.values()) {
			if (rec.name != null && rec.name.equals(gs.seat)) {
				candidates.putIfAbsent(gs.deal, gs);
			}
		}
		for (GameState gs : states.values()) {
			for (String p : gs.parsed.players) {
				if (p != null && names.contains(p)) {
					candidates.remove(gs.deal);
				}
			}
		}
		if (candidates.isEmpty()) {
			return null;
		}
		GameState gs = candidates.values().iterator().next();
		DataBlock block = new DataBlock();
		block.gameStateId = gs.id;
		block.dealId = gs.deal;
		block.payload = gs.data;
		ByteStream out = new ByteStream(256);
		block.writeTo(out);
		return out.buffer;
	}

	/** Request 6: the player's game states (of one table or deal when id is not 0), then its stats. */
	private MarkerList playerDeals(String player, long id) {
		MarkerList list = new MarkerList();
		list.items = new ArrayList<>();
		for (GameState gs : states.values()) {
			if (Arrays.asList(gs.parsed.players).contains(player)
					&& (id == 0 || gs.table == id || gs.deal == id)) {
				list.items.add(block(gs.id, gs.deal, gs.data));
			}
		}
		for (Stat s : stats) {
			if (s.player != null && s.player.equals(player) && (id == 0 || s.deal == id)) {
				GameState gs = states.get(s.gameState);
				list.items.add(block(s.gameState, s.deal, gs == null ? null : gs.data));
			}
		}
		return list;
	}

	private static DataBlock block(long gameState, long deal, byte[] data) {
		DataBlock b = new DataBlock();
		b.gameStateId = gameState;
		b.dealId = deal;
		b.payload = data;
		return b;
	}

	private List<GameState> finished() {
		List<GameState> list = new ArrayList<>();
		for (GameState gs : states.values()) {
			if (gs.parsed.tricks > -1) {
				list.add(gs);
			}
		}
		return list;
	}

	/** The finished game states of a table's game set, one row each. */
	private List<TreeNode> rows(long table, int set) {
		List<TreeNode> rows = new ArrayList<>();
		for (GameState gs : finished()) {
			if (gs.table == table && gs.set == set) {
				rows.add(row(gs));
			}
		}
		return rows;
	}

	/**
	 * A game state as a row: result text, declarer seat, NS/EW points and NS/EW IMPs against the
	 * other finished game states of its deal.
	 */
	private TreeNode row(GameState gs) {
		MoveNode m = new MoveNode();
		if (gs.parsed.tricks > -1) {
			HashMap<Long, BridgeDeal> same = new HashMap<>();
			for (GameState o : finished()) {
				if (o.deal == gs.deal) {
					same.put(o.id, o.parsed);
				}
			}
			m = new ScoreCalculator().scoreMap(same, gs.id);
			m.buildNotation();
		}
		TreeNode n = new TreeNode();
		n.id = gs.id;
		n.parentId = gs.deal;
		n.declarer = gs.parsed.declarer;
		n.nsScore = m.nsScore;
		n.ewScore = m.ewScore;
		n.nsImps = m.nsImps;
		n.ewImps = m.ewImps;
		n.label = m.notation;
		n.payload = gs.data;
		return n;
	}
}
