/*
 * Opens a per-player popup from the players tree on right-click. On each press and release it
 * reads the selected node from the main frame's players view, after a right-click has selected the
 * row under the mouse, and skips ArrayList nodes. On a popup
 * trigger it builds a fresh popup holding the controller's chat panel above its button panel, then
 * adds the player as a chat receiver.
 */
package com.evnovo.gc.view;

import com.evnovo.gc.jvc.RoomController;
import com.evnovo.gc.model.ParticipantAdapterNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;

public class PlayerListMouseListener extends MouseAdapter{
	MainFrame mainFrame;
	private PlayerPopupMenu playerPopup;
	RoomController roomController;
	public PlayerListMouseListener(RoomController roomController){
		this.roomController = roomController;
	}
	@Override
	  public void mousePressed(MouseEvent mouseEvent) {
	    showPlayerMenu(mouseEvent);
	  }

	  @Override
	  public void mouseReleased(MouseEvent mouseEvent) {
	    showPlayerMenu(mouseEvent);
	  }

	  private void showPlayerMenu(MouseEvent mouseEvent) {
	   
	    	JTree pl_tree = roomController.getMainFrame().playersView.getTree();
	    	// A right-click does not select by itself, so the row under the mouse is selected first.
	    	if (mouseEvent.isPopupTrigger()) pl_tree.setSelectionPath(pl_tree.getPathForLocation(mouseEvent.getX(), mouseEvent.getY()));
	        // Nodes that are ArrayList instances are not participant nodes, so no menu is shown
	        // for them.
	        if(pl_tree.getLastSelectedPathComponent() instanceof ArrayList){
	        	return;
	        }
	    	
	    	ParticipantAdapterNode node = (ParticipantAdapterNode)pl_tree.getLastSelectedPathComponent();
	        String selectedName = null;
	        if (node == null) {
	          return;
	        }
	        selectedName = node.participant.getName();
	
	        if (mouseEvent.isPopupTrigger()) {
	            
	        	// A new popup is built each time, so the chat panel and buttons always carry the
	        	// name of the player just selected.
	        	playerPopup = new PlayerPopupMenu(selectedName);
	          
	        	// The event's x and y are offsets within the tree it came from.
	        	playerPopup.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
	        	roomController.getMainFrame().chatPanel.add_reciever(node.participant.getName());
	          
	          
	        }
	      }

	 
	  class  PlayerPopupMenu{
		    String playerName;
		    JPopupMenu menu;
		    
		    JButton firstButton;
		    JButton secondButton;
		    JButton thirdButton;
		    
		      
		    public PlayerPopupMenu(String name) {
		        playerName = name;
		        menu = new JPopupMenu();
		        
		        
		        JPanel chatPanelView = new JPanel();
		        // Any failure getting or setting up the chat panel is printed and leaves an empty
		        // panel in the centre, so the button panel still shows.
		        try{
		        	ChatPanelProvider chatPanel = roomController.getTopMenu();
		        	chatPanel.setSize(300, 250);
		        	chatPanelView = chatPanel.getPanel();
		        	chatPanel.setReceiver(name);
		        }catch(Exception ex ){ex.printStackTrace();}
		        
		        JPanel buttonsPanelView = roomController.createPanel(name, menu);
		        JPanel content = new JPanel(new BorderLayout());
		        content.setLayout(new BorderLayout());
		        content.add("Center", chatPanelView);
		        content.add("South", buttonsPanelView);
		        
		        menu.add(content);
		        
		        
		    }
		    public void show(Component component, int x, int y) {
		        menu.show(component, x, y);
		    }	    
	   
	}
	    
}
