/*
 * Prints experiments with microsecond timestamps in hexadecimal: the current time times 1000, the
 * hex width of Long.MAX_VALUE, and a timestamp offset by a number derived from a text seed. The
 * seeded value comes from hexTail, which turns characters into hex digits and keeps at most the
 * last 15. That cap means parsing the result as base 16 always fits a signed long.
 */
package com.evnovo.jb.score;

public class TimestampDemo {
	
	public TimestampDemo() {
		long t = System.currentTimeMillis() * 1000;
		System.out.println("t: " + t);
		System.out.println("t: " + Long.toHexString(t));
		System.out.println("t: " + Long.toHexString(t).length());
		
		long maxValue = Long.MAX_VALUE;
		System.out.println("max: " + Long.toHexString(maxValue));
		System.out.println("max: " + Long.toHexString(maxValue).length());
		
		String result = toHexSeededTimestamp("agjhgjgvvvcxxzxzzzzzzzzzaaaa");
		System.out.println(result);
		System.out.println(result.length());
		printOverflowChecks();
	}
	
	private String toHexSeededTimestamp(String seed){
		seed = hexTail(seed);
		long m = System.currentTimeMillis();
		// Milliseconds times 1000 gives microseconds. The seed number is added on top, and the sum
		// is returned as unpadded lowercase hex.
		long micro = m * 1000;
		long n = Long.parseLong(seed, 16);
		long dateSeded = micro + n;

		return Long.toHexString(dateSeded);
	}
	
	/**
	 * Appends each char's code as hex with no padding, so codes below 0x10 yield a single digit.
	 * For example, "Ab" gives "41" + "62" = "4162". Keeping only the last 15 digits keeps the
	 * value below 16^15.
	 */
	private String hexTail(String seed){
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < seed.length(); i++) 
			sb.append(Integer.toHexString(seed.charAt(i)));
		seed = sb.toString();
		
		if(seed.length() > 15)
			seed = seed.substring(seed.length() - 15, seed.length());
		return seed;
	}
	
	private void printSumTimes(){
		long maxValue = Long.parseLong("fffffffffffffff", 16);
		
		long m = System.currentTimeMillis();
		long n = maxValue + m;
		System.out.println(n);
		System.out.println(Long.toHexString(n));
		System.out.println(Long.toHexString(n).length());
	}
	
	/**
	 * Prints whether the current milliseconds times ten million is still positive. It then prints
	 * whether that product is smaller than the room left between Long.MAX_VALUE and
	 * maxUsecFiveDigitsIds, meaning the two could be added without wrapping.
	 */
	private void printOverflowChecks(){
		long resultMicros = Long.MAX_VALUE;
		long maxUsecFiveDigitsIds = 1152921504606846975l;
		
		long millis = System.currentTimeMillis();
		long m = millis * 10000000;
		// check for overflow.
		System.out.println(m > 0L);
		System.out.println((resultMicros - maxUsecFiveDigitsIds) > m);
		
	}
	
	private void parseTail(){
		String seed = null;
		long n = 0L;

		seed = keepAlphanumeric(seed);
		System.out.println(seed);

		Long.parseLong(seed.substring(seed.length() - 15, seed.length()), 16);
	}
	
	/**
	 * Character.isLetter accepts any Unicode letter, so the result can contain characters that are
	 * not hex digits.
	 */
	private static String keepAlphanumeric(String seed) {
		StringBuffer sb = new StringBuffer();
		char c;
		for (int i = 0; i < seed.length(); i++) {
			c = seed.charAt(i);
			if(Character.isDigit(c) || Character.isLetter(c))
				sb.append(c);
		}
		return sb.toString();
	}
	
	public static void main(String arg[]) {
		new TimestampDemo();
	}
}
