/*
 * Orders Room objects by their description text, ignoring case first with a case-sensitive
 * tie-break.
 */
package com.evnovo.comparators;

import com.evnovo.net.Room;

import java.util.Comparator;

public class TargetKeyComparator implements Comparator{
	
	public int compareKeys(Room t1, Room t2) {
		int result = 0;
		
		// The first room is checked for null before the second, so two nulls give -1.
		if (t1 == null) return -1;
		if (t2 == null) return 1;
		
		String key1 = t1.description;
		String key2 = t2.description;
		
		result = key1.compareToIgnoreCase(key2);
		if (result == 0) {
			result = key1.compareTo(key2);
		}
		
		return result;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareKeys((Room)arg0, (Room)arg1);
	}
}
