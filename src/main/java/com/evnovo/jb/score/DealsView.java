/*
 * Modal dialog showing a set's deals in an upper scrollable list and, below it, the rows belonging
 * to one selected deal. On construction it registers itself as the game's score listener and
 * starts a background thread that asks the score loader for the set's game list. Results arrive
 * through the two listener callbacks, which hand the ScoreList to the Swing thread for rendering.
 * Clicking a deal row requests that deal's score. The title bar and every row share the same seven
 * fixed-width columns.
 */
package com.evnovo.jb.score;

import com.evnovo.tournament.util.UniqueIds;
import com.evnovo.g.common.bridge.BridgeUtils;
import com.evnovo.g.common.result.TreeNode;
import com.evnovo.g.common.scoring.ScoreCalculator;
import com.evnovo.g.common.scoring.ScoreRules;
import com.evnovo.jb.deal.BridgeGame;
import com.evnovo.app.view.BridgeMainFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class DealsView  extends JDialog implements  BridgeGame.ScoreLoadListener  {
  /**
   * Content width in pixels for title bars and rows; the dialog is made 30 pixels wider than this.
   */
  int width = 500;
  BridgeGame bridge_game;
  /**
   * Height of the title bar at the top of each list; list heights are computed as rows times 30
   * plus this value.
   */
  int title_h = 50;

  /**
   * Upper list, one row per deal, rebuilt by set_gs_list.
   */
  JPanel pnl_list;
  /**
   * Lower list holding the children of one deal, rebuilt by set_cimp_pnl.
   */
  JPanel cimp_pnl;

  ScoreRules scoring = new ScoreRules();

  public DealsView(BridgeMainFrame f) {
    super(f, "Deals", true);
    bridge_game = (BridgeGame) f.get_game_controller();
    // Registration happens before the loader thread starts, so the response callbacks reach this
    // view.
    bridge_game.setGsListener(this);

    setSize(width + 30, 500);
    pnl_list = new JPanel();
    pnl_list.setLayout(new BoxLayout(pnl_list, BoxLayout.Y_AXIS));
    Dimension dd = new Dimension(width, 60 + title_h);
    pnl_list.setPreferredSize(dd);
    pnl_list.setSize(dd);

    JPanel pnl_list_cntr = new JPanel();
    pnl_list_cntr.add(pnl_list);
    pnl_list_cntr.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JScrollPane sp_scroll = new JScrollPane(pnl_list_cntr);
    JPanel p_games = new JPanel(new BorderLayout());
    p_games.add(sp_scroll, BorderLayout.CENTER);

    JPanel pnl_imp_container = new JPanel(new BorderLayout());
    pnl_imp_container.setPreferredSize(new Dimension(width, 300));
    cimp_pnl = new JPanel();
    cimp_pnl.setLayout(new BoxLayout(cimp_pnl, BoxLayout.Y_AXIS));

    JPanel cimp_cntr = new JPanel();
    cimp_cntr.add(cimp_pnl);
    cimp_cntr.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JScrollPane sp_imp_scroll = new JScrollPane(cimp_cntr);
    pnl_imp_container.add(sp_imp_scroll, BorderLayout.CENTER);

    Container ctnr = getContentPane();
    ctnr.setLayout(new BorderLayout());

    ctnr.add(BorderLayout.CENTER, p_games);
    ctnr.add(BorderLayout.SOUTH, pnl_imp_container);

    // Draws the title bar in the lower list with no rows until data arrives.
    set_cimp_pnl(null, -1);
    // The request is sent from a separate thread rather than from the Swing thread running the
    // constructor.
    new LoaderThread().start();
  }

  private class LoaderThread extends Thread {
    @Override
    public void run() {
      try {
        // The table id is a hex string parsed into the numeric room id; any failure here or in the
        // request is only printed, leaving the lists empty.
        long room_id = UniqueIds.parseHex(bridge_game.getContext().getCurrentRoom().description);
        int set_number = bridge_game.gameSet;

        bridge_game.scoreLoader.requestGameList(room_id, set_number);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Clears the upper list, adds a title bar, sizes the list for its rows and adds one clickable
   * panel per game; e.g. 4 games give a height of 4 * 30 + 50 = 170 pixels.
   */
  private void set_gs_list(ScoreList score_list) {
    pnl_list.removeAll();
    JPanel pnl_title = new JPanel();
    pnl_title.setPreferredSize(new Dimension(width, title_h));
    add_title(pnl_title);
    pnl_list.add(pnl_title);

    Dimension d = new Dimension(width, score_list.games.size() * 30 + title_h);
    pnl_list.setPreferredSize(d);
    pnl_list.setSize(d);

    List<TreeNode> games = score_list.games;
    for (int i = 0; i < games.size(); i++) {
      TreeNode game = games.get(i);
      JPanel pnl = row_pnl(i , game);
      // The listener keeps the game's parentId, the same id findGameById matches when the deal's
      // rows are shown.
      pnl.addMouseListener(new DealClickListener(game.parentId));
      pnl_list.add(pnl);
    }
    // Called after the children are replaced so the panel is redrawn with the new rows.
    pnl_list.updateUI();
  }

  /**
   * Rounds half up via the float's decimal string, so 2.45f with one place gives 2.5.
   */
  public static float round_1(float d, int decimalPlace){
    BigDecimal bd = new BigDecimal(Float.toString(d));
    bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
    return bd.floatValue();
  }

  /**
   * Formats with "#.#" and parses back, giving at most one decimal; e.g. 3.14159 becomes 3.1.
   * ScoreCalculator.round1 does so with US symbols, so a decimal comma cannot break the parse.
   */
  public static double round(double d){
    return ScoreCalculator.round1(d);
  }

  /**
   * Turns one TreeNode into a row; zero values become empty cells. In title order: result is
   * node.label, player the seat letter of declarer, NS Score nsScore, EW Score ewScore, NS Imps
   * nsImps and EW Imps ewImps.
   */
  private JPanel row_pnl(int i, TreeNode node) {

    String ew_score = "";
    String ns_score = "";
    String ns_imps = "";
    String ew_imps = "";
    String player = "";

    // The node's own nsImps and ewImps are overwritten with the rounded values, not only the
    // displayed text.
    node.nsImps = round((float) node.nsImps);
    node.ewImps = round((float) node.ewImps);

    if (node.nsScore != 0) {
      ns_score = String.valueOf(node.nsScore);
    }

    if (node.ewScore != 0) {
      ew_score = String.valueOf(node.ewScore);
    }

    if (node.nsImps != 0) {
      ns_imps = String.valueOf(node.nsImps);
    }

    if (node.ewImps != 0) {
      ew_imps = String.valueOf(node.ewImps);
    }

    String seat = BridgeUtils.seatLetter((int)node.declarer);
    if (seat != null) {
      player = seat;
    }

    // A passed hand shows "0" in both score columns instead of empty cells.
    if (BridgeUtils.PASSED_HAND_LABEL.equals(node.label)) {
      ns_score = "0";
      ew_score = "0";
    }

    return new_deal_pnl(i, node.label, player, ns_score, ew_score, ns_imps, ew_imps);
  }

  /**
   * With a null list, an unknown deal id or a deal without children only the title bar remains,
   * which is how the constructor shows an empty table.
   */
  public void set_cimp_pnl(ScoreList gs_list, long deal_id) {
    cimp_pnl.removeAll();
    JPanel pnl_title = new JPanel();
    pnl_title.setPreferredSize(new Dimension(width, title_h));
    add_title(pnl_title);
    cimp_pnl.add(pnl_title);

    if (gs_list != null) {
      TreeNode node = gs_list.findGameById(deal_id);
      if (node != null && node.children != null) {
        Dimension d1 = new Dimension(width, node.children.size() * 30 + title_h);
        cimp_pnl.setPreferredSize(d1);
        cimp_pnl.setSize(d1);
        for (int i = 0; i <  node.children.size(); i++) {
          JPanel pnl = row_pnl(i, node.children.get(i));
          cimp_pnl.add(pnl);
        }
      }
    }
    cimp_pnl.updateUI();
  }

  /**
   * Cells are added left to right as number, result, player, ns_score, ew_score, ns_imps, ew_imps,
   * with the same widths as the title bar so the columns line up.
   */
  private JPanel new_deal_pnl(int i, String result, String player,
                              String ns_score, String ew_score, String ns_imps, String ew_imps) {

    JPanel pnl_row = new JPanel();
    pnl_row.setLayout(new FlowLayout());

    // Row numbers are one-based: index 0 shows "1".
    JLabel lbl_deal = new JLabel(i + 1 + "", JLabel.CENTER);
    JLabel lbl_result = new JLabel(result, JLabel.TRAILING);
    JLabel lbl_player = new JLabel(player, JLabel.TRAILING);
    JLabel lbl_ns_score = new JLabel(ns_score, JLabel.TRAILING);
    JLabel lbl_ew_score = new JLabel(ew_score, JLabel.TRAILING);
    JLabel lbl_ns_imps= new JLabel(ns_imps, JLabel.TRAILING);
    JLabel lbl_ew_imps = new JLabel(ew_imps, JLabel.TRAILING);

    set_lbl_attr(lbl_deal);
    set_lbl_attr(lbl_result);
    set_lbl_attr(lbl_ns_score);
    set_lbl_attr(lbl_ew_score);
    set_lbl_attr(lbl_ns_imps);
    set_lbl_attr(lbl_ew_imps);
    set_lbl_attr(lbl_player);

    lbl_deal.setPreferredSize(new Dimension(30, 20));
    lbl_result.setPreferredSize(new Dimension(50, 20));
    lbl_player.setPreferredSize(new Dimension(50, 20));
    lbl_ns_score.setPreferredSize(new Dimension(80, 20));
    lbl_ew_score.setPreferredSize(new Dimension(80, 20));
    lbl_ns_imps.setPreferredSize(new Dimension(70, 20));
    lbl_ew_imps.setPreferredSize(new Dimension(70, 20));

    pnl_row.add(lbl_deal);
    pnl_row.add(lbl_result);
    pnl_row.add(lbl_player);
    pnl_row.add(lbl_ns_score);
    pnl_row.add(lbl_ew_score);
    pnl_row.add(lbl_ns_imps);
    pnl_row.add(lbl_ew_imps);
    pnl_row.setBorder(BorderFactory.createLineBorder(Color.red.darker().darker()));

    // Even-indexed rows get the darker green, so adjacent rows alternate shades.
    if (i % 2 ==0) {
      pnl_row.setBackground(Color.green.darker().darker());
    } else {
      pnl_row.setBackground(Color.green.darker());
    }
    return pnl_row;
  }

  private void set_lbl_attr(JLabel l) {
    l.setBackground(Color.blue);
    l.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    l.setForeground(Color.white);
  }

  /**
   * These widths must stay equal to those in new_deal_pnl, since title and rows line up only
   * through matching preferred sizes in their FlowLayouts.
   */
  private void add_title(JPanel pnl_title) {
    JPanel pnl = new JPanel();
    pnl.setBorder(BorderFactory.createLineBorder(Color.red));
    pnl.setPreferredSize(new Dimension(width, 50));
    pnl.setBackground(Color.darkGray);

    JLabel lbl_deal = new JLabel("N", JLabel.CENTER);
    JLabel lbl_result = new JLabel("result", JLabel.TRAILING);
    JLabel lbl_player = new JLabel("player", JLabel.TRAILING);
    JLabel lbl_ns_score = new JLabel("NS Score", JLabel.TRAILING);
    JLabel lbl_ew_score = new JLabel("EW Score", JLabel.TRAILING);
    JLabel lbl_ns_imps = new JLabel("NS Imps", JLabel.TRAILING);
    JLabel lbl_ew_imps = new JLabel("EW Imps", JLabel.TRAILING);

    lbl_deal.setPreferredSize(new Dimension(30, 20));
    lbl_result.setPreferredSize(new Dimension(50, 20));
    lbl_player.setPreferredSize(new Dimension(50, 20));
    lbl_ns_score.setPreferredSize(new Dimension(80, 20));
    lbl_ew_score.setPreferredSize(new Dimension(80, 20));
    lbl_ns_imps.setPreferredSize(new Dimension(70, 20));
    lbl_ew_imps.setPreferredSize(new Dimension(70, 20));
    set_lbl_attr(lbl_deal);
    set_lbl_attr(lbl_result);
    set_lbl_attr(lbl_player);
    set_lbl_attr(lbl_ns_score);
    set_lbl_attr(lbl_ew_score);
    set_lbl_attr(lbl_ns_imps);
    set_lbl_attr(lbl_ew_imps);

    pnl.add(lbl_deal);
    pnl.add(lbl_result);
    pnl.add(lbl_player);
    pnl.add(lbl_ns_score);
    pnl.add(lbl_ew_score);
    pnl.add(lbl_ns_imps);
    pnl.add(lbl_ew_imps);
    pnl_title.add(pnl);
  }


  /**
   * Called on the score controller's thread; invokeLater moves the Swing changes onto the event
   * thread.
   */
  @Override
  public void onGSLoaded(ScoreController gs, final ScoreList scoreList) {
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        set_gs_list(scoreList);
      }
    });
  }

  /**
   * Same hand-off for cross-imp results, carrying the id of the deal whose rows to show.
   */
  @Override
  public void onCrossImpGSLoaded(ScoreController gs, final ScoreList scoreList, final long dealId) {
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        set_cimp_pnl(scoreList, dealId);
      }
    });
  }

  /**
   * Bound to one deal id when its row is built; any click on that row requests the score of that
   * deal.
   */
  class DealClickListener extends MouseAdapter {
    long dealId;
    public DealClickListener(long dealId) {
      this.dealId = dealId;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
      bridge_game.scoreLoader.requestDealScore(dealId);
    }
  }
}
