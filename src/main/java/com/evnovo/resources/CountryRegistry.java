/*
 * Keeps a map of Country records that a subclass fills through loadCountries, and answers lookups
 * against it: an alphabetical list by English name, a native name by code, and a code by English
 * name. Every lookup scans all entries, so it works whatever the map is keyed by.
 */
package com.evnovo.resources;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Abstract base class for country registries.
 * Provides functionality to manage country data and search operations.
 */
public abstract class CountryRegistry {
	static public class Country {
		public String code;
		public String alpha3;
		public String englishName;
		public String nativeName;
		public String extra;
		
		@Override
		public String toString() {
			return englishName;
		}
	}
	
	/**
	 * Public and mutable; subclasses add to it, and callers may change it directly.
	 */
	public Map<String, Country> countries = new HashMap<String, Country>();
	
	public abstract Map<String, Country> loadCountries();
	
	public Vector<Country> sortedCountries() {
		Vector<Country> list = new Vector<Country>();
		for (Map.Entry<String, Country> entry : countries.entrySet()) {
			list.add(entry.getValue());
		}
		// Sorts by englishName with case-sensitive String.compareTo, so "Zeta" comes before
		// "alpha"; every englishName must be non-null.
		Collections.sort(list, new Comparator() {
			public int compareCountries(Country o1, Country o2) {
				return o1.englishName.compareTo(o2.englishName); 
			}

			@Override
			public int compare(Object o1, Object o2) {
				return compareCountries((Country)o1, (Country)o2);
			}
		});
		return list;
	}
	
	public String getNativeNameByCode(String code) {
		for (Map.Entry<String, Country> entry : countries.entrySet()) {
			// Matches case-insensitively, so "ab" finds code "AB"; code must be non-null, and with
			// duplicate codes the first in HashMap order wins.
			if (code.equalsIgnoreCase(entry.getValue().code)) {
				return entry.getValue().nativeName;
			}
		}
		// Returns null when no entry has this code.
		return null;
	}
	
	public String getCodeByEnglishName(String englishName) {
		for (Map.Entry<String, Country> entry : countries.entrySet()) {
			if (englishName.equalsIgnoreCase(entry.getValue().englishName)) {
				return entry.getValue().code;
			}
		}
		return null;
	}
}
