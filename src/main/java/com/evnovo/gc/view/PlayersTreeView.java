/*
 * Shows the context's participants in a single-selection JTree and refreshes it when the room
 * listeners report a participant change. The tree model sends no change events, so each update
 * builds a new model over the current participant list. It then installs that model and re-expands
 * every row on the event thread.
 */
package com.evnovo.gc.view;

import com.evnovo.gc.model.ParticipantTreeModel;
import com.evnovo.net.ClientController;
import com.evnovo.net.RoomListeners;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeSelectionModel;

public class PlayersTreeView extends JPanel implements RoomListeners.ParticipantsListener {
    private static final long serialVersionUID = -7067696493246247386L;
    private JScrollPane sp;
    private JTree tree;
    ClientController game_controller;

    private ParticipantTreeModel model;

    public PlayersTreeView(ClientController controller) {
        this.game_controller = controller;
        this.model = new ParticipantTreeModel(game_controller.getContext().getPlayers());
        game_controller.getContext().getRoomListeners().addParticipantsListener(this);

        tree = new JTree(model);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        PlayersTreeViewRendererDefault renderer = new PlayersTreeViewRendererDefault();
        tree.setCellRenderer(renderer);

        sp = new JScrollPane(tree);

        setLayout(new BorderLayout());
        add(sp);

    }

    public JTree getTree(){
        return tree;
    }

    /**
     * Expands rows from startingIndex up to rowCount, then recurses over any rows that expansion
     * added, until the count stops changing. For example, one row expanding to six triggers a
     * second pass over rows 1..5.
     */
    private void expandAllNodes(JTree tree, int startingIndex, int rowCount){
        for(int i=startingIndex;i<rowCount;++i){
            tree.expandRow(i);
        }

        if(tree.getRowCount()!=rowCount){
            expandAllNodes(tree, rowCount, tree.getRowCount());
        }
    }

    @Override
    public void update_participants_list() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                ParticipantTreeModel temp = new ParticipantTreeModel(game_controller.getContext().getPlayers());

                tree.setModel(temp);
                // Holds the participant list's monitor while rows are expanded, since expansion
                // reads the list through the model.
                synchronized(temp.participants){
                    expandAllNodes(tree,0, tree.getRowCount());
                    tree.updateUI();

                }
            }
        });
    }

}
