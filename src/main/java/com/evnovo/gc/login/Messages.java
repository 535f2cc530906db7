/*
 * Fixed user-facing strings for the update prompt, the lost-connection notice and the update
 * button label.
 */
package com.evnovo.gc.login;

public class Messages {

    public static final String NEW_VERSION_MESSAGE = "There is new version available.\n You must update to the latest version to continue.";
    public static final String CONNECTION_LOST_MESSAGE = "Connection to server lost.";
    public static final String UPDATE_BUTTON_TEXT = "Update";

}
