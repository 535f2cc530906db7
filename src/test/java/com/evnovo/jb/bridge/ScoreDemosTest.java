/*
 * Submits two game states for the same deal through ScoreManager to a RequestServer on a free
 * port, then runs the score demos and viewers and checks their printed output against what was
 * submitted. ClientConfig.serverAddress is redirected for the test and restored afterwards, and
 * the game-state files written under GsFiles.DIR are deleted. A second test feeds
 * FlagImageConverter one blank 128-pixel flag and checks the 64-pixel copy it writes.
 */
package com.evnovo.jb.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evnovo.MainOutput;
import com.evnovo.ep_api.Message;
import com.evnovo.g.common.bridge.BridgeDeal;
import com.evnovo.g.common.bridge.BridgeSerializer;
import com.evnovo.gc.net.ClientConfig;
import com.evnovo.jb.client.BridgeServer;
import com.evnovo.jb.score.ScoreManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Test;

import standin.RequestServer;

/** Job 4 (the score demos against the stand-in) and job 5 (FlagImageConverter). */
public class ScoreDemosTest {

	/**
	 * The demos' output is checked for DEAL and OTHER_GS, so the demos must query these same ids.
	 */
	static final long TABLE = 1426349063693753L, DEAL = 1426348689207545L, OTHER_GS = 755136216106583571L;

	/** 4S by South (dealer East), made with the given tricks */
	static BridgeDeal fourSpades(String[] players, int tricks) {
		BridgeDeal d = new BridgeDeal();
		d.tableId = TABLE;
		d.players = players;
		d.cards = new byte[52];
		// Each of the 52 card values appears exactly once, in order.
		for (int i = 0; i < 52; i++) {
			d.cards[i] = (byte) i;
		}
		d.dealer = 3;
		d.bidding = new byte[] { 50, 18, 50, 50, 50 };
		d.contract = 18;
		d.declarer = 0;
		d.tricks = tricks;
		return d;
	}

	@Test
	public void demosPrintTheRepliesForWhatASubmitStoredAndTheViewersReadGsFiles() throws Exception {
		RequestServer server = new RequestServer(0);
		server.start();
		String address = ClientConfig.serverAddress;
		ClientConfig.serverAddress = "127.0.0.1:" + server.getPort();
		// One file per requested game-state id under GsFiles.DIR, removed in finally.
		File[] saved = { new File(GsFiles.DIR, "" + DEAL), new File(GsFiles.DIR, "" + OTHER_GS) };
		try {
			LinkedBlockingQueue<Message> replies = new LinkedBlockingQueue<>();
			ScoreManager m = new ScoreManager(BridgeServer.createServer(BridgeServer.MODE_BRIDGE_SCORE), new ScoreManager.RequestListener() {
				public void requestControllerDidFail(String error, int type) {
				}

				public void requestControllerDidReceiveResponse(ScoreManager c, Message reply) {
					replies.add(reply);
				}
			});
			BridgeSerializer s = new BridgeSerializer();
			// game set 3 of the table, and the same deal one trick down at another table
			m.addGameState(s.serialize(fourSpades(new String[] { "ann", "bob", "cid", "dan" }, 10)), DEAL, TABLE, 3, DEAL, "N");
			// Each poll waits for the reply to the submit just made, so the second submit is sent
			// only after the first has been answered with error code 0.
			assertEquals(0, replies.poll(10, TimeUnit.SECONDS).getErrorCode());
			m.addGameState(s.serialize(fourSpades(new String[] { "eve", "fay", "gus", "hal" }, 9)), OTHER_GS, 7, 1, DEAL, "N");
			assertEquals(0, replies.poll(10, TimeUnit.SECONDS).getErrorCode());

			String out = MainOutput.of(() -> DealInfoDemo.main(null), "add gs");
			assertTrue(out, out.contains("deal.cross_imp_id: " + DEAL + "\ndeal.gs_id: " + DEAL + "\n gs.players[0]: ann\n"));
			out = MainOutput.of(() -> GameStateDemo.main(null), "deal.gs_id");
			assertTrue(out, out.contains("dol.gs_data_list size: 1\ndeal.cplayer: 0\ndeal.cross_imp_id: " + DEAL + "\n"));
			out = MainOutput.of(() -> GetCrossImpGsDemo.main(null), "gs_id: " + OTHER_GS);
			// Both submits passed DEAL in the argument the output names cross_imp_id, so the
			// cross-IMP listing holds two game states.
			assertTrue(out, out.contains("GET_CROSS_IMP_GS, d.size(): 2\ngs_id: " + DEAL + "\n"));
			// 420 against -50 at the other table: 470 points, 10 IMPs for N-S
			out = MainOutput.of(() -> PlayerStatDemo.main(null), "ew_imps_sum");
			assertTrue(out, out.contains("GSetSum, d.ns_imps_sum: 10.0\nGSetSum, d.ew_imps_sum: 0.0"));

			// the demos' subtype 5 handling stores a game state in GsFiles
			ScoreManager get = new ScoreManager(BridgeServer.createServer(BridgeServer.MODE_BRIDGE_SCORE), new GameStateDemo());
			// Requests both game states so that their files are written before the viewer runs.
			MainOutput.of(() -> get.requestGs(DEAL), "gs size");
			MainOutput.of(() -> get.requestGs(OTHER_GS), "gs size");
			out = MainOutput.of(() -> GameStateViewer.main(null), "gs.moves");
			assertTrue(out, out.contains("gs.contract: 18\ngs.players: ann\n"));
			assertTrue(out, out.contains("gs.opener: 3\ngs.result: 10\ngs.bidding: [50, 18, 50, 50, 50]\n"));
			// the other table's 9 tricks raised by one: 4S made, 420 alone through the IMP table
			assertEquals("d.result: 4S=\nd.ns_score: 9.0\n", MainOutput.of(() -> ScoreResultDemo.main(null), ""));
		} finally {
			// Restores the address and removes the files before their directory, because
			// File.delete does not remove a non-empty directory.
			ClientConfig.serverAddress = address;
			server.close();
			for (File f : saved) {
				f.delete();
			}
			new File(GsFiles.DIR).delete();
		}
	}

	@Test
	public void flagImageConverterWritesA64PixelCopyOfEachCountrysFlag() throws Exception {
		File in = new File("E:/flag_set_128x128_glossy"), out = new File("E:/flag_set_64x64_glossy");
		in.mkdirs();
		out.mkdirs();
		try {
			// The input name is lower case and the output read below is AR.png, so the converter
			// is expected to upper-case the country code.
			ImageIO.write(new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB), "png", new File(in, "ar.png"));
			FlagImageConverter.main(null);
			BufferedImage small = ImageIO.read(new File(out, "AR.png"));
			assertEquals(64, small.getWidth());
			assertEquals(64, small.getHeight());
			// One flag goes in, so exactly one file comes out.
			assertEquals(1, out.list().length);
		} finally {
			new File(in, "ar.png").delete();
			new File(out, "AR.png").delete();
			in.delete();
			out.delete();
			new File("E:").delete();
		}
	}
}
