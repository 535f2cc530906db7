/*
 * Opens a frame with one button; each click shows a new BridgeProfileView in a Swing popup and
 * starts a timer that hides it after ten seconds. Each click makes its own popup and timer, so
 * several popups can be open at the same time.
 */
package com.evnovo.jb.bridge;

import com.evnovo.app.view.BridgeProfileView;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;

public class PopupDemo {
  public static void main(final String[] args) {
    JFrame frame = new JFrame("Button Popup Sample");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
 
    PopupToggleListener popupHandler = new PopupToggleListener(frame);
    JButton popupTrigger = new JButton("Pick Me for Popup");
    popupTrigger.addActionListener(popupHandler);
 
    frame.add(popupTrigger);
    frame.setSize(350,250);
    frame.setVisible(true);
  }
 
  static class PopupToggleListener implements ActionListener {
    /**
     * The frame from main, used as the owner of every popup.
     */
    private Component owner;
 
    PopupToggleListener(Component owner) {
      this.owner = owner;
    }
 
    /** Shows a profile view popup at a fixed offset from the owner. */
    @Override
    public synchronized void actionPerformed(ActionEvent actionEvent) {
      BridgeProfileView contents = new BridgeProfileView(300, 250);
      PopupFactory factory = PopupFactory.getSharedInstance();
      new Random();
      // PopupFactory.getPopup takes x and y in screen coordinates, so the popup lands at (20, 20)
      // on screen whatever the owner's position.
      final Popup popup = factory.getPopup(owner, contents, 20, 20);
      popup.show();
 
      // Simple way to hide the popup after a while.
      ActionListener hider = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent actionEvent) {
          popup.hide();
        }
      };
      // A Swing Timer repeats by default; this one fires once, 10000 ms after the click.
      Timer timer = new Timer(10000, hider);
      timer.setRepeats(false);
      timer.start();
    }
  }
}
