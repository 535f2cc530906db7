/*
 * A modal dialog that looks up a player by name and shows where they are, with Find, Join, Chat
 * and Close buttons beside a profile panel from the room controller. Find stores the name and the
 * looked-up room id in player_name and room_id. Join and Chat read those fields later and act only when
 * room_id is non-null. The lookup tries the messenger's entry lookup first, then the local
 * context's players, and otherwise registers an ack listener that can fill room_id after a reply
 * arrives.
 */
package com.evnovo.gc.view;

import com.evnovo.io.ByteStream;
import com.evnovo.gc.jvc.RoomController;
import com.evnovo.gc.messaging.GameMessenger;
import com.evnovo.net.ConnectionCallbacks;
import com.evnovo.net.Packet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class FindPlayerDialog extends JDialog{
    JButton btn_find;
    JButton btn_close;
    JButton 	btn_join;
    JButton btn_chat;
    JTextField tf_player;


    JLabel lbl_info;
    /**
     * Shared panel from the room controller's top menu; its content is cleared on every search.
     */
    ChatPanelProvider profile_view_adapter;
    GameMessenger game_controller;

    RoomController room_controller;

    /**
     * Set by Find, or later by the ack listener, and read by Join and Chat; null means no table is
     * known.
     */
    String room_id;
    String player_name;



    public FindPlayerDialog(RoomController room_controller) {
        // Modal and owned by the main frame, so showing the dialog blocks the caller until it is
        // disposed.
        super(room_controller.getMainFrame(), "Find Player", true);
        this.room_controller = room_controller;
        this.game_controller = room_controller.getClient();
        JPanel main_panel = new JPanel();
        main_panel.setLayout(new BoxLayout(main_panel, BoxLayout.Y_AXIS));
        main_panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black),
                "Name: "));
        main_panel.setPreferredSize(new Dimension(450, 260));

        tf_player = new JTextField();
        tf_player.setMaximumSize(new Dimension(400, 25));

        lbl_info = new JLabel();
        lbl_info.setForeground(Color.RED);
        lbl_info.setMaximumSize(new Dimension(400, 25));

        main_panel.add(tf_player);
        main_panel.add(lbl_info);

        profile_view_adapter = room_controller.getTopMenu();
        profile_view_adapter.setSize(300, 250);
        JPanel panel_profile_view = profile_view_adapter.getPanel();

        Container c = getContentPane();
        c.setLayout(new BorderLayout());
        c.add("Center", main_panel);
        c.add("East", panel_profile_view );
        c.add("South", createBtnsPnl());
        pack();

        DialogPositioner.centerOnOwner(this);
    }

    private JPanel createBtnsPnl(){
        btn_close = new JButton("Close");
        btn_close.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });

        btn_find = new JButton("Find");
        btn_find.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                player_name = tf_player.getText();
                // Resetting room_id first keeps Join and Chat from acting on a previous search's
                // result.
                room_id = null;
                tf_player.setText("");
                profile_view_adapter.setContent(null);

                // Empty names and names over 100 characters are rejected silently, after the field
                // and profile panel have already been cleared.
                if("".equals(player_name) || player_name.length() > 100){
                    return;
                }
                String msg = "Player is offline.";
                room_id = game_controller.findEntryId(player_name);
                if(room_id != null)
                    msg = new StringBuilder().append(player_name).append(" is playing at table ").append(room_id).toString();
                // A name unknown to findEntryId but present in the local context is reported at
                // the current room's id.
                if(room_id == null && game_controller.getContext().getPlayer(player_name) != null){
                    room_id = game_controller.getContext().getRoomDescription();
                    msg = new StringBuilder().append(player_name).append(" is kibidzing at table ").append(room_id).toString();
                }

                // The listener is keyed by the player name. The message below uses room_id as it
                // stands now, so a later ack updates only the field, not the label.
                if(room_id == null) {
                    final String name = player_name;
                    // the room id may arrive later through the callback
                    game_controller.getConnectionCallbacks().registerListener(player_name, new ConnectionCallbacks.AckListener() {
                        @Override
                        public void onAck(Packet p) {
                            // The payload is read as one string holding the room id; a null read,
                            // or an ack for a name searched before the current one, leaves room_id
                            // unchanged. The field is set on the event thread, as Find sets it.
                            final String rid = new ByteStream(p.getPayload()).readString();
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    if(rid != null && name.equals(player_name)){
                                        room_id = rid;
                                    }
                                }
                            });
                        }

                    });
                }

                lbl_info.setText(msg);
            }
        });

        btn_join = new JButton("Join");
        btn_join.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                if(room_id != null){
                    room_controller.openRoom(room_id, -1);
                    dispose();
                }
            }
        });

        btn_chat = new JButton("Chat");
        btn_chat.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if(room_id != null){
                    // Adds the found name as a chat receiver; like Join, this requires a known
                    // room id.
                    room_controller.getMainFrame().chatPanel.add_reciever(player_name);
                    dispose();
                }
            }
        });

        JPanel btn_panel = new JPanel();
        btn_panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btn_panel.setLayout(new BoxLayout(btn_panel, BoxLayout.X_AXIS));
        btn_panel.add(btn_find);
        btn_panel.add(Box.createRigidArea(new Dimension(10, 0)));
        btn_panel.add(btn_join);
        btn_panel.add(Box.createRigidArea(new Dimension(10, 0)));
        btn_panel.add(btn_chat);
        btn_panel.add(Box.createRigidArea(new Dimension(10, 0)));
        btn_panel.add(btn_close);

        return btn_panel;
    }
}
