/*
 * Abstract panel with a stored width and height; subclasses display a profile passed in as an
 * untyped object.
 */
package com.evnovo.gc.view;

import javax.swing.JPanel;

public abstract class ProfileView extends JPanel {

    private static final long serialVersionUID = 2241888010632039767L;

    public int width, height;

    public ProfileView(int width, int height) {
        this.width = width;
        this.height = height;
    }
    public abstract void set_profile(Object obj);
}
