/*
 * A non-modal dialog that collects players asking to join a seat and lets the user accept one or
 * decline all. add_player may be called from any thread: it hands the work to the Swing event
 * thread, where replace_request keeps at most one entry per name. Selecting an entry points the
 * shared profile panel at that player. Accept and Decline All close the dialog and send a flag to
 * every listed player through the messenger.
 */
package com.evnovo.gc.view;

import com.evnovo.gc.jvc.RoomController;
import com.evnovo.gc.messaging.GameMessenger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JoinDialog extends JDialog {
    JButton btn_accept;
    JButton btn_decline_all;

    JList<SeatJoinItem> players_list;
    DefaultListModel<SeatJoinItem> model;

    private GameMessenger game_controller;
    RoomController room_controller;
    private ChatPanelProvider profile_view_adapter;

    public JoinDialog(MainFrame owner, RoomController room_controller, GameMessenger game_controller) {
        super(owner, "Join", false);
        this.game_controller = game_controller;
        this.room_controller = room_controller;

        JPanel main_panel = new JPanel(new BorderLayout());
        main_panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black),
                "Players"));

        model = new DefaultListModel<SeatJoinItem>();
        players_list = new JList<SeatJoinItem>(model);
        // Only getSelectedValue is ever read, so when an interval is selected, only the first
        // selected row counts.
        players_list.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        JScrollPane sp = new JScrollPane(players_list);
        sp.setPreferredSize(new Dimension(450, 260));


        main_panel.add("Center", sp);

        profile_view_adapter = room_controller.getTopMenu();
        profile_view_adapter.setSize(300, 250);
        JPanel panel_profile_view = profile_view_adapter.getPanel();

        Container c = getContentPane();
        c.setLayout(new BorderLayout());
        c.add("Center", main_panel);
        c.add("East", panel_profile_view );
        c.add("South", createBtnsPnl());
        players_list.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                SeatJoinItem sel = players_list.getSelectedValue();
                // getSelectedValue is null when the selection is cleared, for example after
                // remove_all, so the panel is not redirected then.
                if(sel != null)
                    profile_view_adapter.setReceiver(sel.name);
            }
        });
        pack();
    }

    public void add_player(final String name, final int seat){
        // Moves the work onto the event thread, because DefaultListModel is not thread-safe and
        // its listeners repaint Swing components.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                SeatJoinItem item = new SeatJoinItem(game_controller, name, seat);
                replace_request(item);
            }
        });
    }



    /**
     * Linear search by name: an existing request from the same player is overwritten in place and
     * keeps its row position. For example, a second request from "bob" for seat 3 replaces his
     * earlier seat 1 entry. New names are appended at the end.
     */
    private void replace_request( SeatJoinItem item){
        boolean replaced = false;
        for(int i=0;i<model.getSize();i++){
            SeatJoinItem current = model.get(i);
            if(current.name.equals(item.name)){
                model.set(i,item);
                replaced = true;
                break;
            }
        }
        if(!replaced){
            model.addElement(item);
        }

    }

    /**
     * Clears the requests and empties the profile panel; unlike add_player, this runs on the
     * calling thread.
     */
    public void remove_all(){
        model.clear();
        profile_view_adapter.setContent(null);
    }


    private JPanel createBtnsPnl(){
        btn_accept = new JButton("Accept");
        btn_accept.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                // dispose only hides the window and releases its resources, so the model stays
                // intact for the loop below.
                dispose();
                SeatJoinItem sel_plr = players_list.getSelectedValue();
                SeatJoinItem item;
                for(int i=0;i<model.getSize();i++){
                     item = model.getElementAt(i);
                    // With nothing selected, no flag is sent to anyone, though the dialog still
                    // closes.
                    if(sel_plr != null){
                        // Exactly the selected name gets true and every other requester gets
                        // false, so one accept also declines the rest.
                        if(item.name.equals(sel_plr.name))
                            game_controller.sendFlagTo(true, item.name);
                        else
                            game_controller.sendFlagTo(false, item.name);
                    }

                }
            }
        });

        btn_decline_all = new JButton("Decline All");
        btn_decline_all.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                dispose();
                SeatJoinItem item;
                for(int i=0;i<model.getSize();i++){
                    item = model.getElementAt(i);
                    game_controller.sendFlagTo(false, item.name);
                }
            }
        });

        JPanel btn_panel = new JPanel();
        btn_panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btn_panel.setLayout(new BoxLayout(btn_panel, BoxLayout.X_AXIS));
        btn_panel.add(Box.createHorizontalGlue());
        btn_panel.add(btn_accept);
        btn_panel.add(Box.createRigidArea(new Dimension(10, 0)));
        btn_panel.add(btn_decline_all);

        return btn_panel;
    }
}
