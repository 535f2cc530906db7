/*
 * Main window of the bridge client. It creates a MainController for itself, registers that
 * controller and its inner controller as listeners on the game model, and then lays out the frame.
 * Toolbar buttons either ask the controller for a new table or open a scores window.
 */
package com.evnovo.app.view;

import com.evnovo.gc.view.MainFrame;
import com.evnovo.gc.view.PlayersTreeViewRendererDefault;
import com.evnovo.jb.controller.MainController;
import com.evnovo.jb.deal.BridgeGame;
import com.evnovo.jb.score.DealsView;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

public class BridgeMainFrame extends MainFrame {

	private static final long serialVersionUID = -2066054088963271547L;
	public PlayTableView table_view;
	public MainController main_controller;

	public BridgeMainFrame(BridgeGame game_model) {
		super(game_model);
		setTitle("Bridge Online");
		// The controller must exist before init runs, because super.init receives it.
		main_controller = new MainController(this);
		game_model.setSink(main_controller);
		game_model.setGameListener(main_controller.getController());
		init();
	}
	
	public void init() {
		super.init(main_controller);
		// A divider at 820 px inside an 1100 px preferred width leaves about 280 px for the
		// right-hand pane.
		sp1.setDividerLocation(820);
		sp1.setPreferredSize(new Dimension(1100, 650));
		PlayersTreeViewRendererDefault renderer = new PlayersTreeViewRendererDefault(); 
		playersView.getTree().setCellRenderer(renderer);
		add_btns_to_toolbar();
	}

	private void add_btns_to_toolbar() {
		JButton button;

		button = new JButton("New Table");
		button.setActionCommand("Create Room");
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				main_controller.createRoom();
			}
		});
		
		toolBar.add(new JToolBar.Separator());
		toolBar.add(button);
		
		button = new JButton("Score");
		button.setActionCommand("Score");
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each click builds a new DealsView, so repeated clicks open separate windows.
				new DealsView(BridgeMainFrame.this).setVisible(true);
			}
		});
		toolBar.add(new JToolBar.Separator());
		toolBar.add(button);
	}
}
