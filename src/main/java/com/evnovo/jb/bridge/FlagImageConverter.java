/*
 * Scales every country's flag PNG from the large-flag directory to 64x64 and writes the result to
 * the small-flag directory. Country codes come from the keys of a CountryFileRegistry. A missing
 * source file is skipped and still counts as success. The first IOException stops the whole run.
 */
package com.evnovo.jb.bridge;

import com.evnovo.resources.CountryFileRegistry;
import com.evnovo.resources.CountryRegistry;
import com.evnovo.view.utils.ImageUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

public class FlagImageConverter {
	
	String large_flag_dir = "E:/flag_set_128x128_glossy/";
	String small_flag_dir = "E:/flag_set_64x64_glossy/";
	
	public FlagImageConverter() {
		loadFlagImages();
		
	}
	
	private void loadFlagImages() {
		CountryRegistry reg = new CountryFileRegistry();
		reg.loadCountries();
		System.out.println(reg.countries.size());
		for (Object set : reg.countries.entrySet()) {
			// Registry keys are cast to String; a key of any other type would throw
			// ClassCastException here.
			String code = (String) ((Map.Entry<?, ?>) set).getKey();
			boolean success = convertFlagImage(code);
			if (!success)
				break;
		}
		
	}
	
	private boolean convertFlagImage(String code) {
		String path = large_flag_dir + code.toLowerCase() + ".png";
		System.out.println(path);
		try {
			File big = new File(path);
			if (big.exists()) {
				BufferedImage buffered_image = ImageIO.read(big);
				BufferedImage image = ImageUtils.scaleImage(buffered_image, 64, 64);
				ImageIO.write(image, "png", new File(small_flag_dir + code + ".png"));
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	public static void main(String[] args) {
		new FlagImageConverter();
	}

}
