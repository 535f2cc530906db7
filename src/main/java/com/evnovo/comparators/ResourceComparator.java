/*
 * Orders PlayerInfo objects by name, ignoring case first and then breaking ties case-sensitively,
 * so names that differ only in case still get a fixed order.
 */
package com.evnovo.comparators;

import com.evnovo.net.PlayerInfo;

import java.util.Comparator;

public class ResourceComparator implements Comparator {

	
	public int compareResources(PlayerInfo p1, PlayerInfo p2) {
		int result = p1.getName().compareToIgnoreCase(p2.getName());
		
		if (result == 0) {
			result = p1.getName().compareTo(p2.getName());
		}
		
		
		return result;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareResources((PlayerInfo)arg0, (PlayerInfo)arg1);
	}
}
