/*
 * Shows the modal waiting dialog after a redeal request; it runs on the event thread through
 * SwingUtilities.invokeLater, not as a started thread.
 */
package com.evnovo.jb.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;

class RedealDialogTask extends Thread {

  final ViewController viewController;

  RedealDialogTask(ViewController viewController) {
    super();
    this.viewController = viewController;
  }

  @Override
  public void run() {
    String message = "Redeal request sent, waiting for opponents to accept.";
    JButton cancel_bt = new JButton("Cancel");
    JOptionPane pane = new JOptionPane();
    pane.setMessage(message);
    pane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
    pane.setOptions(new Object[]{cancel_bt});

    // Any earlier waiting dialog is closed first, so only one is tracked.
    if (viewController.redealDialog != null) {
      viewController.redealDialog.dispose();
      viewController.redealDialog = null;
    }

    viewController.redealDialog = pane.createDialog(viewController.mainFrame, "Redeal Requiest");

    cancel_bt.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent arg0) {
        // Cancel clears the waiting flag, so a later accept no longer makes this client send the
        // last deal.
        viewController.redealDialog.dispose();
        viewController.setWaitingRedeal(false);
      }
    });

    viewController.redealDialog.setVisible(true);

    // setVisible returns once the dialog is disposed; the field is cleared here unless
    // onRedealResponse already did.
    if (viewController.redealDialog != null) {
      viewController.redealDialog.dispose();
      viewController.redealDialog = null;
    }
  }
}
