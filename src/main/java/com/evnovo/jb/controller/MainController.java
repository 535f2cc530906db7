/*
 * Wires the bridge client into the shared room framework. The constructor takes the BridgeGame
 * from the frame, builds a ViewController and a TableController around it, and subscribes the
 * table controller to session login, logout and error events. Framework hooks such as openRoom,
 * createRoom and disconnect become TableController calls, whose join rules live in MoveHandler.
 * onJoinedRoom rebuilds the Swing table tab for the room just entered. closeDialogs clears every
 * pending redeal, undo and claim dialog and counter kept by ViewController.
 */
package com.evnovo.jb.controller;

import com.evnovo.gc.jvc.RoomConstants;
import com.evnovo.gc.jvc.RoomController;
import com.evnovo.gc.messaging.GameMessenger;
import com.evnovo.gc.messaging.MessageBase;
import com.evnovo.gc.model.DefaultGameTreeCellRenderer;
import com.evnovo.gc.model.GameTreeCellRenderer;
import com.evnovo.gc.model.RoomTreeModelBase;
import com.evnovo.gc.view.ChatPanelProvider;
import com.evnovo.gc.view.FindPlayerDialog;
import com.evnovo.gc.view.MainFrame;
import com.evnovo.gc.view.ProfileView;
import com.evnovo.gc.view.RoomsTreeView;
import com.evnovo.jb.deal.BridgeGame;
import com.evnovo.jb.model.RoomTreeModel;
import com.evnovo.app.view.BridgeMainFrame;
import com.evnovo.app.view.BridgeProfileView;
import com.evnovo.app.view.CardImages;
import com.evnovo.app.view.ChatButtonFactory;
import com.evnovo.app.view.MainToolBar;
import com.evnovo.app.view.PlayTableView;
import com.evnovo.app.view.ProfileViewHolder;
import com.evnovo.app.view.TableTouchListener;
import com.evnovo.net.Room;
import com.evnovo.b.a.client.Response;
import com.evnovo.app.view.base.JView;
import com.evnovo.view.utils.ImageUtils;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Main controller for the bridge application.
 * Manages the table lifecycle, player joins, and UI coordination.
 */
public class MainController extends RoomController {

  public BridgeMainFrame mainFrame;

  private TableController controller;
  private BridgeGame game;
  private Response layout;
  private ViewController viewController;

  public BridgeGame getGame() {
    return game;
  }

  public BridgeMainFrame getMainFrame2() {
    return mainFrame;
  }

  public MessageBase getDefaultModel() {
    return null;
  }

  public Response getLayout() {
    return layout;
  }

  public TableController getController() {
    return controller;
  }

  public MainController(BridgeMainFrame mainFrame) {
    super(mainFrame);
    this.mainFrame = mainFrame;
    // Both fields must be set before ViewController is built, because its constructor copies
    // mainFrame and getGame() from this object.
    this.game = (BridgeGame) mainFrame.get_game_controller();

    viewController = new ViewController(this);
    this.controller = new TableController(game, viewController);

    // The table controller, not this class, receives login, logout and error events; logout leads
    // back to onJoinedRoom through the view.
    game.getContext().getRoomListeners().addLoginListener(controller);
    game.getContext().getRoomListeners().addLogoutListener(controller);
    game.getContext().getRoomListeners().addErrorListener(controller);

    loadSounds();
  }

  public void loadSounds() {
    // Registers sound files on the sound player under numeric keys.
    this.soundPlayer.loadClip(0, "assets/sound/beep.wav");
    this.soundPlayer.loadClip(3, "assets/sound/shuffle.wav");
    this.soundPlayer.loadClip(4, "assets/sound/cplay.wav");
    this.soundPlayer.loadClip(5, "assets/sound/beep.wav");
    this.soundPlayer.loadClip(RoomConstants.CHAT_TYPE, "assets/sound/beep.wav");
    this.soundPlayer.loadClip(RoomConstants.CHAT_TYPE, "assets/sound/private_message.wav");
  }

  @Override
  public void closeDialogs() {
    super.closeDialogs();

    // Zeroing the counters restarts the undo limit of three and the redeal limit of six requests,
    // and clearing lastClaim restarts the claim sequence.
    viewController.undoRequestCount = 0;
    viewController.redealCount = 0;
    viewController.setWaitingRedeal(false);

    // Each open dialog is disposed and its field nulled; a null undoRequestDialog is what makes
    // onUndoResponse ignore an answer that arrives after this point.
    if (viewController.undoRequestDialog != null) {
      viewController.undoRequestDialog.dispose();
      viewController.undoRequestDialog = null;
    }

    viewController.lastClaim = null;
    if (viewController.claimDialog != null) {
      viewController.claimDialog.dispose();
      viewController.claimDialog = null;
    }

    if (viewController.undoResponseDialog != null) {
      viewController.undoResponseDialog.dispose();
      viewController.undoResponseDialog = null;
    }

    if (viewController.redealDialog != null) {
      viewController.redealDialog.dispose();
      viewController.redealDialog = null;
    }
  }

  @Override
  public void sendChatMessage(String text) {
    game.sendText(text);
  }

  @Override
  public void sendPrivateMessage(String text, String receiver) {
    game.sendTextTo(text, receiver);
  }

  @Override
  public void disconnect() {
    int roomType = game.getContext().getCurrentRoom().capacity;
    // Leaving a type 1 location needs no confirmation; an online game asks first on the event
    // thread, and any other case leaves at once.
    if (roomType == 1) {
      controller.leaveToMainRoom();
    } else if (game.isOnline()) {
      SwingUtilities.invokeLater(new Thread() {
        @Override
        public void run() {
          int result = JOptionPane.showConfirmDialog(mainFrame, "Quit current game?", "Quit", JOptionPane.YES_NO_OPTION);
          if (result == JOptionPane.YES_OPTION) {
            controller.leaveToMainRoom();
          }
        }
      });
    } else {
      controller.leaveToMainRoom();
    }
  }

  @Override
  public void createRoom() {
    getController().openTable();
  }

  @Override
  public void openRoom(String room, int seat) {
    getController().moveToTable(room, seat);
  }

  public void onJoinedRoom() {
    System.out.println("+++++++++++++ MainFrame.onJoinedRoom");
    // game.reset2 runs and the old table tab is removed before the room type is checked, so
    // entering a capacity 1 room leaves only the games view selected.
    Room room = this.game.getContext().getCurrentRoom();
    int seat_index = this.game.getContext().getSeat();

    RoomsTreeView gamesView = mainFrame.gamesView;
    PlayTableView tableView = mainFrame.table_view;

    JTabbedPane tabbedPane = mainFrame.tabbedPane;
    game.reset2();

    if (tableView != null) {
      tabbedPane.remove(((JView) tableView.canvas).panel);
    }

    if (room.capacity == 1) { // Main room
      if (gamesView != null) {
        tabbedPane.setSelectedComponent(gamesView);
      }
      return;
    }

    // The canvas size of 800 by 600 is used both to attach the view and to scale the background.
    JView canvasView = new JView();
    float canvasWidth = 800;
    float canvasHeight = 600;

    CardImages cardImages = new CardImages();
    TableActions actions = new TableActions(controller);
    PlayTableView myTableView = new PlayTableView(actions, seat_index);
    mainFrame.table_view = myTableView;
    myTableView.attach(canvasView, canvasWidth, canvasHeight);

    // Card images are sized from the view's own cardSpacing and cardHeight, read after attach.
    cardImages.loadImages((int) myTableView.cardSpacing, (int) myTableView.cardHeight);
    myTableView.cardImages = cardImages.cardImages;
    myTableView.cardBackImage = cardImages.cardBack;
    TableTouchListener touchListener = new TableTouchListener(myTableView);
    myTableView.canvas.setInputHandler(touchListener);

    // Set table background image
    String path = "assets/icons/t2.png";
    JView view = (JView) myTableView.canvas;
    BufferedImage img = ImageUtils.readResourceImage(path);
    // If scaling throws, the error is printed and the unscaled image is still set as the
    // background.
    try {
      img = ImageUtils.scaleImage(img, (int) canvasWidth, (int) canvasHeight);
    } catch (IOException e1) {
      e1.printStackTrace();
    }
    view.setBackgroundImage(img);

    // Adding and selecting the new tab makes the table the visible screen.
    tabbedPane.add("Table", view.panel);
    tabbedPane.setSelectedComponent(view.panel);
  }

  @Override
  public ProfileView getProfileView(int width, int height) {
    return new BridgeProfileView(300, 250);
  }

  @Override
  public RoomTreeModelBase buildRoomModel(List<Room> list) {
    return new RoomTreeModel(list);
  }

  @Override
  public GameTreeCellRenderer getCellRenderer() {
    return new DefaultGameTreeCellRenderer();
  }

  @Override
  public JPanel createPanel(String panel_name, JPopupMenu menu) {
    return new ChatButtonFactory(mainFrame).createChatPanel(panel_name, menu);
  }

  @Override
  public void findPlayer() {
    new FindPlayerDialog(this).setVisible(true);
  }

  @Override
  public JToolBar getToolBar() {
    return (new MainToolBar(this)).createToolBar();
  }

  @Override
  public ChatPanelProvider getTopMenu() {
    return new ProfileViewHolder(this);
  }

  @Override
  public GameMessenger getClient() {
    return getGame();
  }

  @Override
  public MainFrame getMainFrame() {
    return getMainFrame2();
  }

  /**
   * Represents a claim made by a player during play.
   */
  public static class Claim {

    /**
     * Claims are blocked once the last claim's seq reaches this limit; with seq starting at 0, six
     * claims can be sent, seq 0 to 5.
     */
    public static final int LIMIT = 5;
    /**
     * Tricks the claimer asked for; byDefender is true when the claimer is neither declarer nor
     * dummy.
     */
    public int tricks;
    public boolean byDefender;
    /**
     * seq counts claims since the last closeDialogs; attempts counts non -1 answers for this claim
     * and is zeroed by a -1 answer.
     */
    public int seq;
    public int attempts;

    public Claim(boolean byDefender, int tricks, int seq) {
      this.byDefender = byDefender;
      this.tricks = tricks;
      this.seq = seq;
    }
  }
}
