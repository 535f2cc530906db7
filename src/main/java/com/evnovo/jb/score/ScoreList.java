/*
 * Holds the game list received from the score server and attaches sorted cross-imp children to one
 * game at a time, found by parentId; sortMode chooses the ordering.
 */
package com.evnovo.jb.score;

import com.evnovo.g.common.result.TreeNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScoreList {
  public List<TreeNode> games = new ArrayList();
  public int sortMode = 2;

  /**
   * Clears the old list object before dropping it, then keeps the caller's list itself as games.
   */
  public void setGames(List<TreeNode> list) {
    games.clear();
    games = list;
  }

  public void setCrossImpGames(long gameId, List<TreeNode> list) {
    // Sorts in place: modes 0 and 2 key a node by nsScore when it exceeds ewScore, else by
    // -ewScore; modes 1 and 3 negate both. E.g. A (NS 10, EW 0) and B (NS 0, EW 5) key 10
    // and -5, putting B first; modes 1 and 3 put A first.
    Collections.sort(list, new Comparator() {
      public int compareNodes(TreeNode o1, TreeNode o2) {
        long key_1 = 0, key_2 = 0;

        if (sortMode == 2 || sortMode == 0) {
          key_1 = o1.nsScore > o1.ewScore ? o1.nsScore : -o1.ewScore;
          key_2 = o2.nsScore > o2.ewScore ? o2.nsScore : -o2.ewScore;
        }

        if (sortMode == 3 || sortMode == 1) {
          key_1 = o1.nsScore > o1.ewScore ? -o1.nsScore : o1.ewScore;
          key_2 = o2.nsScore > o2.ewScore ? -o2.nsScore : o2.ewScore;
        }

        return Long.compare(key_1, key_2);
      }

      @Override
      public int compare(Object o1, Object o2) {
        return compareNodes((TreeNode)o1, (TreeNode) o2);
      }
    });

    // setGames must already have supplied a game whose parentId equals gameId; the sorted list
    // becomes that game's children.
    TreeNode gs = findGameById(gameId);
    gs.children = list;
  }

  /**
   * Linear search returning the first game with a matching parentId, or null when none matches.
   */
  public TreeNode findGameById(long id) {
    TreeNode gs = null;
    for (int i = 0; i < games.size(); i++) {
      if (games.get(i).parentId == id) {
        gs = games.get(i);
        break;
      }
    }
    return gs;
  }


}
