/*
 * Compares two ways of rounding a float to one decimal place: BigDecimal half-up applied to the
 * float's decimal string, and DecimalFormat formatting followed by parsing the result back.
 */
package com.evnovo.jb.bridge;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class RoundingDemo {

	public static BigDecimal roundToScale(float f, int scale){
		 // Float.toString gives the shortest decimal string for the float, e.g. "5.3333335", which
		 // half-up at scale 1 becomes 5.3.
		 return new BigDecimal(Float.toString(f)).setScale(scale, BigDecimal.ROUND_HALF_UP);
	}
	
	public static void main(String[] args) {
		BigDecimal dec = roundToScale(5.3333335f, 1);
		System.out.println(dec.floatValue());
		
		
		DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
		// DecimalFormat rounds half-even by default; with US symbols 5.26897 formats as "5.3" in
		// any locale, which parses back to 5.3f.
		float res = Float.valueOf(df.format(5.26897f));
		System.out.println("res: " + res);
	}

}
