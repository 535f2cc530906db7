/*
 * Abstract base for game tree renderers, adding nothing to Swing's default tree cell renderer.
 */
package com.evnovo.gc.model;

import javax.swing.tree.DefaultTreeCellRenderer;

public abstract class GameTreeCellRenderer extends DefaultTreeCellRenderer {

}
