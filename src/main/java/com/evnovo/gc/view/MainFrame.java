/*
 * Abstract top-level window that lays out the lobby: a toolbar, a split pane with Players and
 * Rooms tabs on the left and the chat panel on the right, and the chat send panel below. The
 * constructor only stores the messenger. init must be called with a room controller to build the
 * components before the frame is shown.
 */
package com.evnovo.gc.view;

import com.evnovo.gc.chat.ChatPanel;
import com.evnovo.gc.jvc.RoomController;
import com.evnovo.gc.messaging.GameMessenger;
import com.evnovo.tournament.util.DebugLog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

public abstract class MainFrame extends JFrame{
    private static final long serialVersionUID = -2066054088963271547L;
    public ChatPanel chatPanel;
    public PlayersTreeView playersView;
    public RoomsTreeView gamesView;
    public JTabbedPane tabbedPane;
    protected JToolBar toolBar;
    protected JSplitPane sp1;
    private GameMessenger game_controller;
    public static Color bg_clr = new Color(0xffc1c1c1, true);
    public static Color clr_1 = new Color(0xffe3dbbd, true);


    public MainFrame(GameMessenger controller){
        super("Games Online");
        // Sets a static flag, so logging is switched on for the whole process once any frame is
        // constructed.
        DebugLog.enabled = true;
        this.game_controller = controller;
    }

    public GameMessenger get_game_controller() {
        return game_controller;
    }

    public void init(RoomController roomController){
        chatPanel = new ChatPanel(roomController);
        chatPanel.setPreferredSize(new Dimension(0, 200));

        playersView = new PlayersTreeView(game_controller);
        gamesView = new RoomsTreeView(roomController);
        // The mouse listener goes on the inner JTree rather than the wrapping panel, so clicks on
        // player rows reach it.
        playersView.getTree().addMouseListener(new PlayerListMouseListener(roomController));

        // right / left split pane
        sp1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

        tabbedPane = new JTabbedPane();
        tabbedPane.add("Players", playersView);
        tabbedPane.add("Rooms", gamesView);

        // Places the divider 778 pixels from the left edge, giving the tabs most of the 1100-pixel
        // preferred width.
        sp1.setDividerLocation(778);
        sp1.setRightComponent(chatPanel);
        sp1.setLeftComponent(tabbedPane);
        sp1.setDividerSize(3);
        sp1.setPreferredSize(new Dimension(1100,780));

        JPanel mpanel = new JPanel(new BorderLayout());
        JPanel send_panel = chatPanel.getSendPnl();

        toolBar = roomController.getToolBar();
        mpanel.add(toolBar, BorderLayout.PAGE_START);
        mpanel.add(BorderLayout.CENTER,sp1);
        mpanel.add(BorderLayout.SOUTH, send_panel);

        getContentPane().add(mpanel);
    }
}
