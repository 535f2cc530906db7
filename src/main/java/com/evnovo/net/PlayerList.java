/*
 * Declares a player collection that can be replaced, read, added to, and searched or trimmed by a
 * String id.
 */
package com.evnovo.net;

import java.util.List;

/**
 * 	List of players
 *
 */
public interface PlayerList {
	public abstract void setPlayers(List<PlayerInfo> players);
	public abstract List<PlayerInfo> getPlayers();
	public abstract void addPlayer(PlayerInfo player);
	public abstract void removePlayer(String id);
	public abstract PlayerInfo findPlayer(String id);
}
