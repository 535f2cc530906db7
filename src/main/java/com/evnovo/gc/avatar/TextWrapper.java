package com.evnovo.gc.avatar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextWrapper {

	public TextWrapper() {

	}

	/**
	 * Wraps a single line of text, identifying words by <code>' '</code>.
	 *
	 * @param text
	 *            text to wrap
	 * @param wrapLength
	 *            values less than 1 will be treated as 1
	 * @return line with newline characters inserted
	 */
	public static String wrap(final String text, final int wrapLength) {
		return wrap(text, wrapLength, null, false);
	}

	/**
	 * Wraps a single line of text, identifying words by <code>' '</code>.
	 *
	 * <p>
	 * New lines will be separated by newLineStr, or by the system line separator if it is null.
	 * Very long words, such as URLs, are only wrapped when wrapLongWords is true.
	 * </p>
	 *
	 * <p>
	 * Leading spaces on a new line are stripped.
	 * Trailing spaces are not stripped.
	 * </p>
	 *
	 * <pre>
	 * TextWrapper.wrap(null, *, *, *) = null
	 * TextWrapper.wrap("", *, *, *) = ""
	 * </pre>
	 *
	 * @param str
	 *            text to wrap
	 * @param wrapLength
	 *            values less than 1 will be treated as 1
	 * @return line with newline characters inserted
	 */
	public static String wrap(final String str, final int wrapLength, String newLineStr,
			final boolean wrapLongWords) {
		return wrap(str, wrapLength, newLineStr, wrapLongWords, " ");
	}

	/**
	 * <p>
	 * Wraps a single line of text, identifying words by the regular expression wrapOn
	 * (a space if it is blank).
	 * </p>
	 *
	 * <p>
	 * New lines will be separated by newLineStr, or by the system line separator if it is null.
	 * Very long words, such as URLs, are only wrapped when wrapLongWords is true.
	 * </p>
	 *
	 * <p>
	 * Leading spaces on a new line are stripped.
	 * Trailing spaces are not stripped.
	 * </p>
	 *
	 * <pre>
	 * TextWrapper.wrap(null, *, *, *, *) = null
	 * TextWrapper.wrap("", *, *, *, *) = ""
	 * </pre>
	 *
	 * @param str
	 *            text to wrap
	 * @param wrapLength
	 *            values less than 1 will be treated as 1
	 * @return line with newline characters inserted
	 */
	// Fully specified
	public static String wrap(final String str, int wrapLength, String newLineStr, final boolean wrapLongWords,
			String wrapOn) {
		if (str == null) {
			return null;
		}
		if (newLineStr == null) {
			newLineStr = System.lineSeparator();
		}
		if (wrapLength < 1) {
			wrapLength = 1;
		}
		if (isBlank(wrapOn)) {
			wrapOn = " ";
		}

		final Pattern patternToWrapOn = Pattern.compile(wrapOn);
		final int inputLineLength = str.length();

		int offset = 0;
		final StringBuilder wrappedLine = new StringBuilder(inputLineLength + 32);

		while (offset < inputLineLength) {
			int spaceToWrapAt = -1;
			Matcher matcher = patternToWrapOn.matcher(str.substring(offset,
					Math.min((int) Math.min(Integer.MAX_VALUE, offset + wrapLength + 1L), inputLineLength)));
			if (matcher.find()) {
				if (matcher.start() == 0) {
					offset += matcher.end();
					continue;
				}
				spaceToWrapAt = matcher.start() + offset;
			}

			// only last line without leading spaces is left
			if (inputLineLength - offset <= wrapLength) {
				break;
			}

			while (matcher.find()) {
				spaceToWrapAt = matcher.start() + offset;
			}

			if (spaceToWrapAt >= offset) {
				// normal case
				wrappedLine.append(str, offset, spaceToWrapAt);
				wrappedLine.append(newLineStr);
				offset = spaceToWrapAt + 1;

			} else // really far word
			{
				if (wrapLongWords) {
					// wrap really long word one line at a time
					wrappedLine.append(str, offset, wrapLength + offset);
					wrappedLine.append(newLineStr);
					offset += wrapLength;
				} else {
					// do not wrap really long word, just extend beyond limit
					matcher = patternToWrapOn.matcher(str.substring(offset + wrapLength));
					if (matcher.find()) {
						spaceToWrapAt = matcher.start() + offset + wrapLength;
					}

					if (spaceToWrapAt >= 0) {
						wrappedLine.append(str, offset, spaceToWrapAt);
						wrappedLine.append(newLineStr);
						offset = spaceToWrapAt + 1;
					} else {
						wrappedLine.append(str, offset, str.length());
						offset = inputLineLength;
					}
				}
			}
		}

		wrappedLine.append(str, offset, str.length());

		return wrappedLine.toString();
	}

	public static boolean isBlank(final CharSequence cs) {
		int strLen = safeLength(cs);
		for (int i = 0; i < strLen; i++) {
			if (Character.isWhitespace(cs.charAt(i)) == false) {
				return false;
			}
		}
		return true;
	}

	public static int safeLength(final CharSequence cs) {
		return cs == null ? 0 : cs.length();
	}
}
