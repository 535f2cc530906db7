/*
 * Renders player tree rows as white text on a dark green background when unselected, and labels
 * the root list row "PLAYERS".
 */
package com.evnovo.gc.view;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class PlayersTreeViewRendererDefault extends DefaultTreeCellRenderer {
    private static final long serialVersionUID = 4173730206023376117L;

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        if(value instanceof List)
            setText("PLAYERS");

        setForeground(Color.white);
        // Three darker() calls darken the green step by step; the color is set on every render, so
        // it applies to every row.
        setBackgroundNonSelectionColor(Color.green.darker().darker().darker());
        return this;
    }

}
