/*
 * Shows a modal Swing message dialog over the given parent frame.
 */
package com.evnovo.gc.login;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class DialogUtils {

    public static void showMessage(JFrame frame, String message) {
        JOptionPane.showMessageDialog(frame, message);
    }
}
