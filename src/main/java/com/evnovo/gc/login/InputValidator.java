/*
 * Static checks for user-entered text: every check trims its input first, then applies length
 * bounds, and the username and nickname checks also scan characters through a shared
 * allowed-character test. Username validation also requires pure ASCII and rejects a fixed list of
 * reserved words, compared in lower case. Passing null to any check throws from trim.
 */
package com.evnovo.gc.login;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.List;

public class InputValidator {

    /**
     * Entries are stored lower-cased so lookups can lower-case the candidate and match regardless
     * of case; for example Admin matches.
     */
    public static final List<String> RESERVED_NAMES = new ArrayList<String>();

    static {
        RESERVED_NAMES.add("WHITE".toLowerCase());
        RESERVED_NAMES.add("BLACK".toLowerCase());
        RESERVED_NAMES.add("NULL".toLowerCase());
        RESERVED_NAMES.add("SOUTH".toLowerCase());
        RESERVED_NAMES.add("WEST".toLowerCase());
        RESERVED_NAMES.add("NORTH".toLowerCase());
        RESERVED_NAMES.add("EAST".toLowerCase());
        RESERVED_NAMES.add("HOST".toLowerCase());
        RESERVED_NAMES.add("ADMIN".toLowerCase());
        RESERVED_NAMES.add("TD".toLowerCase());
    }

    public static CharsetEncoder ASCII_ENCODER =
            Charset.forName("US-ASCII").newEncoder();


    /**
     * Empty or all-space input passes. The first-letter test only runs on a non-empty string, and
     * scanning an empty string finds nothing to reject.
     */
    public static boolean isValidNickname(final String name) {

        String candidate = name.trim();

        if (candidate.length() > 50) {
            return false;
        }

        if (candidate.length() > 0) {

            if (!Character.isLetter(candidate.charAt(0))) {
                return false;
            }
        }

        if (!hasOnlyAllowedChars(candidate)) {
            return false;
        }

        return true;
    }

    public static boolean isValidUsername(final String name) {

        String candidate = name.trim();

        // Length is counted after trimming, so ' abc ' counts as 3 and passes.
        if (candidate.length() < 3 || candidate.length() > 20) {
            return false;
        }

        if (!canEncodeAscii(candidate)) {
            return false;
        }

        // must start with a letter
        if (!Character.isLetter(candidate.charAt(0))) {
            return false;
        }

        if (!hasOnlyAllowedChars(candidate)) {
            return false;
        }

        // Example: 'Host' is lower-cased to 'host', found in the list, and rejected.
        if (RESERVED_NAMES.contains(candidate.toLowerCase())) {
            return false;
        }

        return true;
    }

    public static boolean isValidPasswordLength(final String password) {

        String candidate = password.trim();

        if (candidate.length() < 3 || candidate.length() > 20) {
            return false;
        }

        return true;
    }

    public static boolean isValidDescriptionLength(final String desc) {

        String candidate = desc.trim();

        if (candidate.length() < 2 || candidate.length() > 100) {
            return false;
        }

        return true;
    }

    public static boolean isValidMessageLength(final String message) {

        String candidate = message.trim();

        if (candidate.length() < 2 || candidate.length() > 100) {
            return false;
        }

        return true;
    }

    public static boolean isValidLength20(final String value) {

        String candidate = value.trim();

        if (candidate.length() > 20) {
            return false;
        }

        return true;
    }

    public static boolean isValidLength256(final String value) {

        String candidate = value.trim();

        if (candidate.length() > 256) {
            return false;
        }

        return true;
    }


    /**
     * Accepts digits, letters in any script, underscore, hyphen, period and space; any other
     * character, such as '@', fails the whole string.
     */
    private static boolean hasOnlyAllowedChars(String name) {

        for (int i = 0; i < name.length(); ++i) {
            char c = name.charAt(i);
            if (!Character.isDigit(c)) {
                if (!Character.isLetter(c)) {
                    if (c != '_' && c != '-' && c != '.' && c != ' ') {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Round-trips the text through US-ASCII bytes. Unmappable characters become '?', so 'é' comes
     * back as '?' and the inequality reports true.
     */
    public static boolean isNonAscii(String nick) {
        Charset cs = Charset.forName("US-ASCII");
        String s = new String(nick.getBytes(cs), cs);
        return (!s.equals(nick));
    }

    public static boolean canEncodeAscii(String nick) {
        return ASCII_ENCODER.canEncode(nick);
    }
}
