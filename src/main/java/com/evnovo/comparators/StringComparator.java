/*
 * Orders strings ignoring case, then breaks ties case-sensitively, so "abc" and "ABC" sort next to
 * each other but compare unequal.
 */
package com.evnovo.comparators;

import java.util.Comparator;

public class StringComparator implements Comparator {
	
	public int compareStrings(String t1, String t2) {
		int result = t1.compareToIgnoreCase(t2);
		if (result == 0) {
			result = t1.compareTo(t2);
		}
		
		return result;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareStrings((String)arg0, (String)arg1);
	}
	
}
