package com.evnovo.resources;

import static org.junit.Assert.*;

import java.util.Map;
import java.util.Vector;

import org.junit.Test;

import com.evnovo.resources.CountryRegistry.Country;

public class CountryFileRegistryTest {

	/** The data file loads by code; the list sorts by English name; lookups by code and by name ignore case. */
	@Test
	public void loadsSortsAndLooksUp() {
		CountryFileRegistry registry = new CountryFileRegistry();
		Map<String, Country> countries = registry.loadCountries();
		assertTrue(countries.size() >= 10);
		assertEquals("DEU", countries.get("DE").alpha3);
		assertEquals("Germany", countries.get("DE").toString());

		Vector<Country> sorted = registry.sortedCountries();
		assertEquals(countries.size(), sorted.size());
		for (int i = 1; i < sorted.size(); i++) {
			assertTrue(sorted.get(i - 1).englishName.compareTo(sorted.get(i).englishName) < 0);
		}

		assertEquals("Deutschland", registry.getNativeNameByCode("de"));
		assertEquals("NZ", registry.getCodeByEnglishName("new zealand"));
		assertNull(registry.getCodeByEnglishName("Atlantis"));
	}
}
