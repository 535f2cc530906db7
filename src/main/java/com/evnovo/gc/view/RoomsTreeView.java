/*
 * Shows the session's rooms as a Swing tree and lets the user pick a seat in a room from a
 * right-click menu. The constructor builds the tree model through the RoomController and registers
 * for room-list updates. Each update rebuilds the model on the event thread and expands every row.
 * A mouse listener rebuilds the shared popup from the selected room's attachments on every press
 * and release. A menu listener then turns the chosen item's action command back into a seat number
 * and opens that room.
 */
package com.evnovo.gc.view;

import com.evnovo.gc.messaging.GameMessenger;
import com.evnovo.gc.jvc.RoomController;
import com.evnovo.gc.model.GameTreeCellRenderer;
import com.evnovo.gc.model.RoomInfoNode;
import com.evnovo.gc.model.RoomTreeModelBase;
import com.evnovo.net.Attachment;
import com.evnovo.net.Room;
import com.evnovo.net.RoomListeners;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class RoomsTreeView extends JPanel implements RoomListeners.RoomsListener {
	
	private JTree tree;
	private JScrollPane treeScroll;
    /**
     * Static, so the popup and its listener are shared by every instance, and each new view
     * replaces them.
     */
    public static RoomPopupListener popupListener;
    public static JPopupMenu popup;
    public GameTreeCellRenderer tree_cell_renderer;
    
    private static final long serialVersionUID = -7067696493246247386L;
	private GameMessenger game_controller;
	RoomTreeModelBase model;
	private RoomController room_controller;
	
	
	public RoomsTreeView(RoomController room_controller){
		this.room_controller = room_controller;
		game_controller = room_controller.getClient();
        model = room_controller.buildRoomModel(game_controller.getContext().getRooms());
        
        // From here on update_rooms_list may be called for this view, which is why that method
        // hands its work to the event thread.
        game_controller.getContext().getRoomListeners().addRoomsListener(this);
        tree = new JTree(model);
        // Single selection matters because both the popup and the menu listener act on the one
        // current selection path.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        
        tree_cell_renderer = room_controller.getCellRenderer();
    	tree.setCellRenderer(tree_cell_renderer);
        
        treeScroll = new JScrollPane(tree);
        
        
        // No component menu, not even an earlier view's popup: it would take the right-click
        // from the mouse listener, which fills and shows the popup.
        tree.setComponentPopupMenu(null);  
        popup = new JPopupMenu();
        popupListener = new RoomPopupListener();
        tree.addMouseListener(popupListener);
		setLayout(new BorderLayout());
        add(treeScroll );
	} 
	/**
	 * Handles both press and release because Swing reports the popup trigger on press on some
	 * platforms and on release on others.
	 */
	class RoomPopupListener extends MouseAdapter {  
         
        public void mousePressed(MouseEvent e) {
        	handlePopup(e);
        }
 
        public void mouseReleased(MouseEvent e) {
        	handlePopup(e);
        }
        
        private void handlePopup(MouseEvent e){
        	
        	
        	// The selection decides which room the menu is for, so a right-click first selects the
        	// row under the mouse.
        	if (e.isPopupTrigger()) tree.setSelectionPath(tree.getPathForLocation(e.getX(), e.getY()));
        	TreePath path = tree.getSelectionPath(); 
        	if(path == null){
        		return;
        	}
        	
        	if(path.getLastPathComponent() instanceof DefaultMutableTreeNode == false){
        		return;
        	}
        	
        	DefaultMutableTreeNode node  = (DefaultMutableTreeNode)path.getLastPathComponent();
            
            if(node instanceof RoomInfoNode == false){return;}
            
            RoomInfoNode room_node = (RoomInfoNode)node;
            
            // The menu is rebuilt on every press and release, even when no popup ends up shown.
            createContextMenu(room_node.info);
            
        	if (e.isPopupTrigger()) {
        		
                popup.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }
    
    
    /**
     * Fills the shared popup with one item per attachment slot plus a kibidz item. Each item's
     * action command is the seat index as decimal text, or -1 for kibidz. For attachments [a,
     * null, b] the items read a's name, OPEN SEAT and b's name with commands "0", "1" and "2",
     * followed by kibidz with "-1".
     */
    private void createContextMenu(Room room){
    	
    	popup.removeAll();
    	RoomMenuListener menu_listener = new RoomMenuListener();
    	
    	if(room.attachments != null){
    		for(int i=0; i< room.attachments.length; i++){
            	Attachment a = room.attachments[i];
            	String seat_name = "";
            	int seat = -1;
            	if(a != null){
            		seat_name = a.getName();
            		seat = i;
            	}
            	else{
            		seat_name = "OPEN SEAT";
            		seat = i;
            	}
            	
            	final JMenuItem mi = new JMenuItem(seat_name);
            	mi.setActionCommand(seat+"");
            	mi.addActionListener(menu_listener);
            	popup.add(mi);
            	
            }
    	}
    	
    	
    	int seat = -1;
    	final JMenuItem kibidzer = new JMenuItem("kibidz");
    	kibidzer.setActionCommand(seat+"");
    	kibidzer.addActionListener(menu_listener);
    	popup.add(kibidzer);
    	
        popup.add(new JPopupMenu.Separator());
        popup.updateUI();
    }
    class RoomMenuListener implements ActionListener {
        
    	
    	
    	public void actionPerformed(ActionEvent e) {
    		TreePath path = tree.getSelectionPath();
    		if(path == null){return;}
    			
    		
    		// The cast holds because handlePopup only builds the menu when the selection is a
    		// RoomInfoNode.
    		RoomInfoNode node  = (RoomInfoNode)path.getLastPathComponent();
    		int seat = -1;
    		// Parses the command set in createContextMenu, so -1 means kibidz and 0 and up means a
    		// seat index.
    		seat = Integer.parseInt(e.getActionCommand());
    		
    		// this client has no game mode setting, so the seat always goes through the room controller
    		room_controller.openRoom(node.info.description,seat);
            
          }
      }


	@Override
	public void update_rooms_list() {
		// Runs on the event thread because it replaces the tree model and expands rows.
		SwingUtilities.invokeLater(new Runnable(){
			
			public void run(){
				// Until the first room status arrives there is no current room, and the old model
				// stays in place.
				if(game_controller.getContext().getCurrentRoom() != null){
					model =  room_controller.buildRoomModel(game_controller.getContext().getRooms());
					tree.setModel(model);
					
					// Holds the model's rooms lock while expanding so the room collection is not
					// changed mid-walk.
					synchronized(model.rooms){
		        		
						
						
			    		expandAllNodes(tree, 0, tree.getRowCount());
						tree.updateUI();
					}
			    	
				}
			}
		});
	}
	/**
	 * Expanding a row adds its children as new rows, so after one pass the method recurses over
	 * just the rows that appeared, until the count stops changing. Example: with 3 rows, if row 1
	 * gains 4 children there are 7 rows, and the next call expands rows 3 to 6.
	 */
	private void expandAllNodes(JTree tree, int startingIndex, int rowCount){
		for(int i=startingIndex;i<rowCount;++i){
		  tree.expandRow(i);
		}

		if(tree.getRowCount()!=rowCount){
		  expandAllNodes(tree, rowCount, tree.getRowCount());
		}
	}


}
