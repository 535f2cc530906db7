/*
 * Small array helpers of the table: a shuffled deck, a hand sorted for display, two arrays joined.
 */
package com.evnovo.g.common.bridge;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

public class ArrayUtils {

	private static final Random random = new SecureRandom();

	/** the cards 0..51 in random order (Fisher-Yates) */
	public static byte[] shuffledDeckBytes() {
		byte[] deck = new byte[52];
		for (int i = 0; i < deck.length; i++) {
			deck[i] = (byte) i;
		}
		for (int i = deck.length - 1; i > 0; i--) {
			int j = random.nextInt(i + 1);
			byte t = deck[i];
			deck[i] = deck[j];
			deck[j] = t;
		}
		return deck;
	}

	/**
	 * Sorts a hand in place from the highest card down: spades, hearts, diamonds, clubs, each from
	 * the ace. Played cards (-1) go to the end.
	 */
	public static void sortForDisplay(int[] hand) {
		Arrays.sort(hand);
		for (int i = 0, j = hand.length - 1; i < j; i++, j--) {
			int t = hand[i];
			hand[i] = hand[j];
			hand[j] = t;
		}
	}

	/** a new array holding a then b */
	public static byte[] concatBytes(byte[] a, byte[] b) {
		byte[] result = new byte[a.length + b.length];
		System.arraycopy(a, 0, result, 0, a.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}
}
