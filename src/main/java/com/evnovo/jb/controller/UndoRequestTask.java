/*
 * Sends this user's undo request and shows a modal waiting dialog until an answer, cancel or
 * closeDialogs disposes it.
 */
package com.evnovo.jb.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;

class UndoRequestTask implements Runnable {

  final ViewController viewController;

  UndoRequestTask(ViewController viewController) {
    this.viewController = viewController;
  }

  @Override
  public void run() {
    String message = "Undo request sent, waiting response.";
    JButton cancel_bt = new JButton("Cancel");
    JOptionPane pane = new JOptionPane();
    pane.setMessage(message);
    pane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
    pane.setOptions(new Object[]{cancel_bt});

    // The request goes out just before the dialog is created; onUndoResponse acts only while
    // undoRequestDialog is set.
    viewController.game.sendUndoRequest();
    viewController.undoRequestDialog = pane.createDialog(viewController.mainFrame, "Undo");

    cancel_bt.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent arg0) {
        // Cancel only closes the dialog and nulls the field, which makes a later answer be
        // ignored; no message is sent.
        if (viewController.undoRequestDialog != null) {
          viewController.undoRequestDialog.dispose();
          viewController.undoRequestDialog = null;
        }
      }
    });

    viewController.undoRequestDialog.setVisible(true);

    if (viewController.undoRequestDialog != null) {
      viewController.undoRequestDialog.dispose();
      viewController.undoRequestDialog = null;
    }
  }
}
