/*
 * Renders game tree rows with black text, labelling the root list row "ROOMS" and keeping the
 * superclass's default text for every other row.
 */
package com.evnovo.gc.model;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JTree;

public class DefaultGameTreeCellRenderer extends GameTreeCellRenderer {
    private static final long serialVersionUID = 4173730206023376117L;

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        // The room tree model returns its backing List as the root, so a List value marks the root
        // row.
        if(value instanceof List)
            setText("ROOMS");

        setForeground(Color.black);
        return this;
    }

}
