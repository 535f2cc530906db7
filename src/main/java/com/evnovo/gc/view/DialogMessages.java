/*
 * Holds the fixed English text for dialog buttons, titles, and the connection, update and
 * table-join messages, so all dialogs share one wording.
 */
package com.evnovo.gc.view;

public class DialogMessages
{
  public static final String OPTION_YES = "Yes";
  public static final String OPTION_NO = "No";
  public static final String OPTION_CANCEL = "Cancel";
  public static final String OPTION_CLOSE = "Close";
  public static final String OPTION_UPDATE = "Update";
  public static final String TITLE_MESSAGE = "Message";
  public static final String WAITING_JOIN_PERMISSION = "Waiting for permission to join.";
  /**
   * The embedded newline splits this message over two lines wherever the dialog honours line
   * breaks.
   */
  public static final String UPDATE_REQUIRED = "There is new version available.\n You must update to the latest version to continue.";
  public static final String CONNECTION_LOST = "Connection to server lost.";
  public static final String CONNECTION_FAILED = "Connection failed.";
  public static final String JOIN_TABLE = "join table";
  public static final String HOST_REJECTED = "The host rejected.";
  public static final String REMOVED_FROM_TABLE = "The host removed you from the table.";
}
