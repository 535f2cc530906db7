/*
 * Asks this user on the event thread whether to accept another player's claim, and sends the
 * choice back through BridgeGame with the claimer's name.
 */
package com.evnovo.jb.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;

class ClaimDialogTask extends Thread {

  final ViewController viewController;
  private final int claimedTricks;
  private final String playerName;

  ClaimDialogTask(ViewController viewController, int claimedTricks, String playerName) {
    super();
    this.viewController = viewController;
    this.claimedTricks = claimedTricks;
    this.playerName = playerName;
  }

  @Override
  public void run() {
    Object result = null;
    int nTricks = this.claimedTricks;

    String message;
    // 13 means all remaining tricks; any other count is shown as a number, e.g. 5 gives "claims 5
    // of the remaining tricks".
    if (nTricks == 13) {
      message = "The player claims all of the remaining tricks.\n Do you accept?";
    } else {
      message = "The player claims " + nTricks + " of the remaining tricks.\n Do you accept?";
    }

    JButton yes_bt = new JButton("Yes");
    JButton no_bt = new JButton("No");
    JOptionPane pane = new JOptionPane();
    pane.setMessage(message);
    pane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
    pane.setOptions(new Object[]{yes_bt, no_bt});

    // An earlier claim dialog is disposed before the field is replaced, so only the newest is
    // tracked.
    if (viewController.claimDialog != null)
      viewController.claimDialog.dispose();

    viewController.claimDialog = pane.createDialog(viewController.mainFrame, "Claim");

    yes_bt.addActionListener(new ActionListener() {
      private final int acceptedTricks = nTricks;
      private final String claimer = playerName;

      @Override
      public void actionPerformed(ActionEvent arg0) {
        viewController.claimDialog.dispose();
        // Accepting sends the claimed count; refusing sends -1 for the same player.
        viewController.game.sendClaimResponse(acceptedTricks, claimer);
      }
    });

    no_bt.addActionListener(new ActionListener() {
      private final String claimer = playerName;

      @Override
      public void actionPerformed(ActionEvent arg0) {
        viewController.claimDialog.dispose();
        viewController.game.sendClaimResponse(-1, claimer);
      }
    });

    viewController.claimDialog.setVisible(true);

    // The dialog is modal, so this runs after a button or closeDialogs disposes it; closing it by
    // the window frame sends no choice.
    if (viewController.claimDialog != null) {
      viewController.claimDialog.dispose();
      viewController.claimDialog = null;
    }
  }
}
