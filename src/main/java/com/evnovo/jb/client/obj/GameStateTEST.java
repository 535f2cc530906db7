/*
 * A Swing tree node holding a game id, type, white and black names and numOfKibs; toString gives
 * the shown text, e.g. "test game A - B  num of kibs: 3".
 */
package com.evnovo.jb.client.obj;

import javax.swing.tree.DefaultMutableTreeNode;

public class GameStateTEST extends DefaultMutableTreeNode {
  public String game_id;

  public String type;
  public String white;
  public String black;

  public int numOfKibs;

  @Override
  public String toString() {

    StringBuilder res = new StringBuilder();
    res.append("test game ").append(white).append(" - ").append(black);

    res.append("  num of kibs: ").append(numOfKibs);

    return res.toString();
  }
}
