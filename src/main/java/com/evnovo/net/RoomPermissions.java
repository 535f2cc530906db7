/*
 * Maps role levels to the string commands they may run. The static lists are filled once at class
 * load; an instance answers checks for a given role or, through its ChatClient, for the current
 * player's rank.
 */
package com.evnovo.net;

import com.evnovo.b.a.client.ChatClient;

import java.util.ArrayList;
import java.util.List;

public class RoomPermissions {
	public static final String CHANGE_ROLE_CMD = "CHANGE_ROLE";
	public static final String ADMIN_OPTIONS_CMD = "ADMIN_OPTIONS";
	public static final String BAN_PLAYER_CMD = "BAN_PLAYER";
	public static final String ADMIN_MESSAGE_CMD = "ADMIN_MESSAGE";
	public static final String DISCONNECT_PLAYER_CMD = "DISCONNECT_PLAYER";
	public static final String VIEW_FULL_PROFILE_CMD = "VIEW_FULL_PROFILE";
	public static final String CHANGE_PLAYER_TABLE_CMD = "CHANGE_PLAYER_TABLE";
	public static final String CREATE_TOURNAMENT_CMD = "CREATE_TOURMANEMENT";
	public static final String HTML_MESSAGE_CMD = "HTML_MESSAGE";
	
	/**
	 * Public and mutable, so changes affect every instance.
	 */
	public static List<String> moderatorCommands = new ArrayList<String>();
	static {
		moderatorCommands.add(CHANGE_PLAYER_TABLE_CMD);
		moderatorCommands.add(CREATE_TOURNAMENT_CMD);
	}
	public static List<String> adminCommands = new ArrayList<String>();
	static {
		adminCommands.add(HTML_MESSAGE_CMD);
		
		adminCommands.add(ADMIN_OPTIONS_CMD);
		adminCommands.add(VIEW_FULL_PROFILE_CMD);
		adminCommands.add(BAN_PLAYER_CMD);
		adminCommands.add(DISCONNECT_PLAYER_CMD);
		adminCommands.add(ADMIN_MESSAGE_CMD);
		// Admins get their own commands plus every moderator command; this relies on the earlier
		// static block having run, which textual order guarantees.
		adminCommands.addAll(moderatorCommands);
	}
	private static List<String> allCommands = new ArrayList<String>();
	static {
		allCommands.addAll(moderatorCommands);
		allCommands.addAll(adminCommands);
		// CHANGE_ROLE_CMD appears only here, so isAllowedForRole rejects it for every role.
		allCommands.add(CHANGE_ROLE_CMD);
	}
	private ChatClient client;
	
	public boolean isAllowedForCurrentRole(String command) {
		// Needs the ChatClient constructor, because the no-argument one leaves client null.
		return isAllowedForRole(client.getContext().getPlayerData().getRank(), command);
	}
	
	
	public boolean isAllowedForRole(int role, String command) {
		// Compares by exact value: role 7 checks adminCommands, role 3 checks moderatorCommands,
		// and every other role, including ROLE_PLAYER 0, gets false.
		if (role == RoleLevels.ROLE_ADMIN) {
			return adminCommands.contains(command);
		}
		if (role == RoleLevels.ROLE_MODERATOR) {
			return moderatorCommands.contains(command);
		}
		return false;
	}
	
	public RoomPermissions(ChatClient client) {
		this.client = client;
	}

	public RoomPermissions() {
	}
}
