/*
 * Standalone window for trying the score server: its button sends one game-list request through a
 * ScoreManager, and the replies come back to this frame as the RequestListener. The reply payload
 * is decoded by subtype into a ScoreList, subtype 2 as the game list and 3 as the children
 * of one game. Failures are only printed.
 */
package com.evnovo.jb.score;

import com.evnovo.ep_api.Message;
import com.evnovo.g.common.result.NodeChildren;
import com.evnovo.g.common.result.TreeNode;
import com.evnovo.g.common.result.TreeRoot;
import com.evnovo.io.ByteStream;
import com.evnovo.jb.client.BridgeServer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class TestFrame extends JFrame implements ScoreManager.RequestListener {

  JButton btn_get_gs;
  /**
   * Built with the score-mode server config and this frame as listener, so replies reach
   * requestControllerDidReceiveResponse below.
   */
  ScoreManager score_manager = new ScoreManager(BridgeServer.createServer(BridgeServer.MODE_BRIDGE_SCORE), this);
  ScoreList score_list = new ScoreList();
  DealsView dealsView;

  public TestFrame() {
    super("Test Frame");

    Container c = getContentPane();
    btn_get_gs = new JButton("Get GS");
    btn_get_gs.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Sends a fixed room id with set number 2.
        score_manager.requestGsFromTable(1426349063693753l, 2);
      }
    });

    c.add(btn_get_gs);

  }

  public static void main (String[] args) {
    TestFrame t = new TestFrame();
    t.pack();
    t.setVisible(true);
    t.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
  }

  /**
   * Prints one line per loaded game state of score_list.
   */
  public void onGSLoaded(ScoreList scoreList) {
    for (TreeNode gs : scoreList.games) {
      System.out.println("gs: " + gs.id + ", deal: " + gs.parentId + ", result: " + gs.label
        + ", NS/EW score: " + gs.nsScore + "/" + gs.ewScore + ", NS/EW imps: " + gs.nsImps + "/" + gs.ewImps);
    }
  }

  public void onCrossImpGSLoaded(ScoreList scoreList, long dealId) {
    dealsView.set_cimp_pnl(scoreList, dealId);
  }

  @Override
  public void requestControllerDidFail(String errorMessage, int requestType) {
    System.out.println("score_test, error_message: " + errorMessage);
  }


  @Override
  public void requestControllerDidReceiveResponse(ScoreManager request_controller,
                                                  Message servlet_resp) {
    // One stream over the payload serves whichever branch matches the subtype.
    ByteStream bs = new ByteStream(servlet_resp.getData());

    // game state list
    if (servlet_resp.getSubtype() == 2) {
      NodeChildren gs_list = new NodeChildren();
      gs_list.readFrom(bs);
      if (gs_list.children != null) {
        score_list.setGames(gs_list.children);
        onGSLoaded(score_list);
      } //END IF
    }

    // cross imp game states
    if (servlet_resp.getSubtype() == 3) {
      System.out.println("GET_CROSS_IMP_GS");
      // A reply without data is skipped; otherwise the TreeRoot's id selects which game in
      // score_list receives the sorted children.
      if (servlet_resp.getData() != null) {
        TreeRoot ci = new TreeRoot();
        ci.readFrom(bs);
        score_list.setCrossImpGames(ci.id, ci.children);
        System.out.println("ci.gs_list,size: " + ci.children.size());
        onCrossImpGSLoaded(score_list, ci.id);
      }//END IF
    }
  }


}
