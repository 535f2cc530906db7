/*
 * Fills the inherited countries map from a pipe-separated text file in the data directory, read
 * through the system class loader. Each line with exactly five fields becomes one Country keyed by
 * its first field, and the same map is returned.
 */
package com.evnovo.resources;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * Resource-based implementation of country registry.
 * Loads country data from a text file on the classpath.
 */
public class CountryFileRegistry extends CountryRegistry {

	@Override
	public Map<String, Country> loadCountries() {
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		String str;
		try {
			is = ClassLoader.getSystemResourceAsStream(AssetPaths.dataDir+"country_iso.txt");
			if (is == null)
				throw new FileNotFoundException(AssetPaths.dataDir+"country_iso.txt");
			isr = new InputStreamReader(is, "UTF-8");
			br = new BufferedReader(isr);
			while ((str = br.readLine()) != null) {
				String[] arr = str.split("\\|");
				// split drops trailing empty fields, so "a|b|c|d|" yields four parts and the line
				// is skipped.
				if (arr.length == 5) {
					Country country = new Country();
					country.code = arr[0].trim();
					country.alpha3 = arr[1].trim();
					country.englishName = arr[2].trim();
					country.nativeName = arr[3].trim();
					country.extra = arr[4].trim();
					// A later line with the same code replaces the earlier entry.
					countries.put(country.code, country);
				}
			}
			
		} catch (FileNotFoundException e) {
			// Read errors are only printed; the map keeps whatever was loaded before the failure.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null)
					br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (isr != null)
					isr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		
		return countries;
	}

}
