/*
 * Asks this user, on the event thread, whether to accept another player's undo request, and
 * replies through BridgeGame with yes or no addressed to the requester's name.
 */
package com.evnovo.jb.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;

class UndoResponseTask extends Thread {

  final ViewController viewController;
  private final String requester;

  UndoResponseTask(ViewController viewController, String requester) {
    super();
    this.viewController = viewController;
    this.requester = requester;
  }

  @Override
  public void run() {
    String message = requester + " has requested undo. Do you accept?";

    JButton yes_bt = new JButton("Yes");
    JButton no_bt = new JButton("No");
    JOptionPane pane = new JOptionPane();
    pane.setMessage(message);
    pane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
    pane.setOptions(new Object[]{yes_bt, no_bt});

    // A previous response dialog is disposed before the field is replaced.
    if (viewController.undoResponseDialog != null)
      viewController.undoResponseDialog.dispose();

    viewController.undoResponseDialog = pane.createDialog(viewController.mainFrame, "Undo");

    yes_bt.addActionListener(new ActionListener() {
      private final String requesterName = requester;

      @Override
      public void actionPerformed(ActionEvent arg0) {
        viewController.undoResponseDialog.dispose();
        // Yes and No each dispose the dialog and send exactly one reply; closing the window sends
        // none.
        viewController.game.sendUndoResponse(true, requesterName);
      }
    });

    no_bt.addActionListener(new ActionListener() {
      private final String requesterName = requester;

      @Override
      public void actionPerformed(ActionEvent arg0) {
        viewController.undoResponseDialog.dispose();
        viewController.game.sendUndoResponse(false, requesterName);
      }
    });

    viewController.undoResponseDialog.setVisible(true);

    // Runs after the modal dialog closes, clearing the shared field unless closeDialogs already
    // did.
    if (viewController.undoResponseDialog != null) {
      viewController.undoResponseDialog.dispose();
      viewController.undoResponseDialog = null;
    }
  }
}
