/*
 * Builds a modal host dialog for one bridge table. It lists the four seated players and lets the
 * host remove one or trigger the next game, and it edits two table permissions. Removing a player
 * and pressing Reset Score go to the BridgeGame at once. The permission checkboxes are filled from
 * the current room when the dialog opens and are written back through setFlags only when Ok is
 * pressed, so Cancel discards any change to them.
 */
package com.evnovo.app.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;

import com.evnovo.jb.client.BridgeServer;
import com.evnovo.jb.deal.BridgeGame;
import com.evnovo.net.Attachment;
import com.evnovo.net.ClientSession;
import com.evnovo.net.Room;

public class TableDialog extends JDialog{

	JButton 
		btn_remove_player, 
		btn_reset_score
	;
	JList players_list;
	JCheckBox
		perm_to_play,
		perm_to_kibidz
	;
	BridgeGame bridge_game;	
	/**
	 * Backs players_list, so removing a name here updates the visible list without rebuilding it.
	 */
	DefaultListModel model;
	
	public TableDialog(JFrame parent, BridgeGame bridge_game){
		super(parent, "Table", true);
		this.bridge_game = bridge_game;
		
		// Exactly four names are copied into the model, so the array must hold at least four
		// entries or the constructor throws ArrayIndexOutOfBoundsException.
		String[] player_names = bridge_game.getPlayerNames();
		
		model = new DefaultListModel();
		model.addElement(player_names[0]);
		model.addElement(player_names[1]);
		model.addElement(player_names[2]);
		model.addElement(player_names[3]);
		
		players_list = new JList(model);
		// Selection allows a contiguous range, but Remove Player acts only on getSelectedValue,
		// the first selected name.
		players_list.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

		JScrollPane scrollPane = new JScrollPane (players_list);
		scrollPane.setPreferredSize(new Dimension(450, 160));

		btn_remove_player = new JButton("Remove Player");
		btn_remove_player.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				// Null when nothing is selected, in which case the click does nothing.
				String player = (String)players_list.getSelectedValue();
				if(player!=null){
					bridge_game.sendNamedMessage(player, "MAIN_ROOM", -1, "The host removed you from the table.");
					// Removes the name locally only after the game call returns, keeping the list
					// in step with the table.
					model.removeElement(player);
				}
			}
		});
		
		btn_reset_score = new JButton("Reset Score");
		btn_reset_score.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				bridge_game.sendNextGame();
			}
		});
		
		JPanel plr_panel = new JPanel(new BorderLayout());
		Border blackline = BorderFactory.createLineBorder(Color.black);
		plr_panel.setBorder(BorderFactory.createTitledBorder(blackline, "Players"));
		plr_panel.add("Center", scrollPane);
		plr_panel.add("South", btn_remove_player);

		// Both checkbox states come from the current room: locked is play, privateRoom is kibitz.
		boolean permission_to_play = bridge_game.getContext().getCurrentRoom().locked;
		boolean permission_to_kibidz = bridge_game.getContext().getCurrentRoom().privateRoom;
		System.out.println("TableDialog, bridge_game.getPermissionToPlay(): "+bridge_game.getContext().getCurrentRoom().locked);
		Room room = bridge_game.getContext().getCurrentRoom();
		System.out.println("TableDialog, info.permission_to_play: "+room.locked);
		
		
		perm_to_play = new JCheckBox("Permission to play");
		perm_to_kibidz = new JCheckBox("Permission to kibidz");
		perm_to_play.setSelected(permission_to_play);
		perm_to_kibidz.setSelected(permission_to_kibidz);

		JPanel perm_panel = new JPanel(new BorderLayout());
		perm_panel.setBorder(blackline);
		perm_panel.add("Center", perm_to_play);
		perm_panel.add("South", perm_to_kibidz);
		
		// Stacks the players box, the Reset Score row and the permissions box top to bottom.
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		
		JPanel panel_2 = new JPanel(new BorderLayout());
		panel_2.add("South", btn_reset_score);
		
		panel.add(plr_panel);
		panel.add(panel_2);
		panel.add(perm_panel);
		
		Container cp = this.getContentPane();
		cp.setLayout(new BorderLayout());
		cp.add("Center", panel);
		cp.add("South", createBtnsPnl());

		// pack must run before centralize, because the dialog's width and height are only known
		// after packing.
		pack();
		centralize();		
	}

	private void centralize() {
		// Centres the dialog on the screen; for example, a 1920x1080 screen and a 500x300 dialog
		// put the top-left corner at (710, 390).
		setLocation( (Toolkit.getDefaultToolkit().getScreenSize().width - getWidth())/2, (Toolkit.getDefaultToolkit().getScreenSize().height - getHeight())/2 );        
	}

	/**
	 * Right-aligns Ok and Cancel: the leading glue takes the spare width, and a fixed 10-pixel gap
	 * separates the two buttons.
	 */
	private JPanel createBtnsPnl() {
		JButton btn_ok = new JButton("Ok");
		btn_ok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				TableDialog.this.dispose();
				System.out.println(perm_to_play.isSelected());
				// The checkboxes keep their state after dispose, so reading them here still gives
				// the host's final choices.
				TableDialog.this.bridge_game.setFlags(perm_to_play.isSelected(), perm_to_kibidz.isSelected());
			}
		});

		JButton btn_cncl = new JButton("Cancel");
		btn_cncl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				TableDialog.this.dispose();
			}
		});

		JPanel btn_panel = new JPanel();
		btn_panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		btn_panel.setLayout(new BoxLayout(btn_panel, BoxLayout.X_AXIS));
		btn_panel.add(Box.createHorizontalGlue());
		btn_panel.add(btn_ok);
		btn_panel.add(Box.createRigidArea(new Dimension(10, 0)));
		btn_panel.add(btn_cncl);

		return btn_panel;
	}	
	
    public static void main(String[] args) {
        JFrame f = new JFrame();
        f.pack();
        f.setVisible(true);
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // The dialog reads the seats and flags of the game's current room, so the demo gives it a
        // game, not yet connected, whose current room is an empty four-seat table.
        BridgeGame game = new BridgeGame(new ClientSession("127.0.0.1", BridgeServer.ALT_SERVER_PORT));
        Room table = new Room();
        table.description = "1";
        table.capacity = 3;
        table.attachments = new Attachment[4];
        game.getContext().getRoomState().setRoom(table);
        JDialog d = new TableDialog(f, game);
        d.setVisible(true);
    }	
	
}
