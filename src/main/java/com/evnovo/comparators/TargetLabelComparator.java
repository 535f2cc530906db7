/*
 * Orders Room objects by owner, ignoring case first with a case-sensitive tie-break; a room with
 * no owner is compared by its description prefixed with "0".
 */
package com.evnovo.comparators;

import com.evnovo.net.Room;

import java.util.Comparator;

public class TargetLabelComparator implements Comparator{
	
	public int compareLabels(Room t1, Room t2) {
		int result = 0;
		
		String label1 = t1.owner;
		String label2 = t2.owner;
		
		// For example, a room with no owner and description "Lobby" is compared as "0Lobby".
		if (label1 == null) label1 = "0" + t1.description;
		if (label2 == null) label2 = "0" + t2.description;
		
		result = label1.compareToIgnoreCase(label2);
		if (result == 0) {
			result = label1.compareTo(label2);
		}
		
		return result;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareLabels((Room)arg0, (Room)arg1);
	}
}
