/*
 * Checks that round results entered into a TournamentTable yield the StandingsTable rows, and that
 * a GameList and a DetailedInfo survive writing to bytes and reading back.
 */
package com.evnovo.tournament.model;

import static org.junit.Assert.*;

import org.junit.Test;

import com.evnovo.io.ByteStream;
import com.evnovo.wire.DetailedInfo;
import com.evnovo.wire.FileAccess;

public class TournamentTest {

	/** Points per round and in total, a half-point bye included, and competition ranks shared on ties. */
	@Test
	public void resultsGiveStandings() {
		// Five players over two rounds: in round 0 e is paired with null, a bye, and in round 1 e
		// has no game and scores 0.
		TournamentTable tbl = new TournamentTable(new String[] { "a", "b", "c", "d", "e" }, 2);
		// As the expected rows show, result 1 gives the first player 1 and the second 0, result 3
		// gives both 0.5, and result 2 gives the second player 1.
		tbl.setResult("a", "b", 0, 1);
		tbl.setResult("c", "d", 0, 3);
		tbl.setResult("e", null, 0, 3);
		tbl.fillMissingResults(0);
		tbl.setResult("a", "c", 1, 3);
		tbl.setResult("b", "d", 1, 2);
		tbl.fillMissingResults(1);

		Object[][] rows = new StandingsTable(tbl).rows;
		// The header has a null corner and 1-based round numbers; whole round scores compare as
		// Integer and halves and totals as Float, since assertArrayEquals uses equals.
		assertArrayEquals(new Object[] { null, 1, 2, "Points", "Rank" }, rows[0]);
		assertArrayEquals(new Object[] { "a", 1, 0.5f, 1.5f, 1 }, rows[1]);
		// a and d tie on 1.5 and share rank 1, so c, next, gets rank 3.
		assertArrayEquals(new Object[] { "d", 0.5f, 1, 1.5f, 1 }, rows[2]);
		assertArrayEquals(new Object[] { "c", 0.5f, 0.5f, 1.0f, 3 }, rows[3]);
		assertArrayEquals(new Object[] { "e", 0.5f, 0, 0.5f, 4 }, rows[4]);
		assertArrayEquals(new Object[] { "b", 0, 0, 0.0f, 5 }, rows[5]);
	}

	@Test
	public void gameListAndTournamentCodecRoundTrip() {
		GameList list = new GameList(2);
		for (int i = 0; i < 2; i++) {
			list.games[i] = new FileAccess();
			list.games[i].label = "white" + i;
			list.games[i].owner = i == 0 ? "black" : null;
			list.games[i].kind = 7;
			list.games[i].level = FileAccess.LEVEL_HIGH;
			list.games[i].priority = 3 - i;
		}
		// Built empty; after fromBytes it holds the two games written.
		GameList listBack = new GameList(0);
		listBack.fromBytes(list.toBytes());
		assertEquals(2, listBack.games.length);
		assertEquals("white1", listBack.games[1].label);
		assertEquals("black", listBack.games[0].owner);
		assertNull(listBack.games[1].owner);
		assertEquals(2, listBack.games[1].priority);
		assertEquals(FileAccess.LEVEL_HIGH, listBack.games[0].level);

		DetailedInfo info = new DetailedInfo();
		info.id = 5; info.type = TournamentConstants.TYPE_E_VS_E_X1; info.state = TournamentConstants.STATUS_STARTED; info.flags = 9;
		info.name = "cup"; info.title = "Spring cup"; info.text = null; info.data = new byte[] { 4, 2 };
		info.label = "L"; info.path = "/t/1"; info.owner = "admin"; info.size = 16; info.rank = 2; info.count = 3;
		ByteStream out = new ByteStream(10);
		new TournamentCodec(info).write(out);
		DetailedInfo back = new DetailedInfo();
		new TournamentCodec(back).read(new ByteStream(out.buffer));
		// Both constants are expected back as 1, and the null text stays null.
		assertEquals(5, back.id); assertEquals(1, back.type); assertEquals(1, back.state); assertEquals(9, back.flags);
		assertEquals("cup", back.name); assertEquals("Spring cup", back.title); assertNull(back.text);
		assertArrayEquals(new byte[] { 4, 2 }, back.data);
		assertEquals("L", back.label); assertEquals("/t/1", back.path); assertEquals("admin", back.owner);
		assertEquals(16, back.size); assertEquals(2, back.rank); assertEquals(3, back.count);
	}
}
