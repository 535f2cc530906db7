/*
 * Parses a UTF-8 text stream of space-separated key-value lines into a LoginInfo, mapping each
 * recognised short key to one field and ignoring the rest.
 */
package com.evnovo.gc.login;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LoginInfoReader {

    public static final String SERVER_KEY = "svr";
    public static final String MIN_VERSION_KEY = "mv";
    public static final String UPDATE_URL_KEY = "uurl";
    public static final String LGN_KEY = "lgn";
    public static final String GAME_KEY = "be";

    /**
     * Returns a LoginInfo even when reading fails, holding whatever was read before the
     * IOException. A non-numeric mv value throws NumberFormatException out of the method, and a
     * repeated key keeps its last value.
     */
    public LoginInfo parse(InputStream inputStream) {

        LoginInfo loginInfo = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        try {
            loginInfo = new LoginInfo();

            String line = null;
            isr = new InputStreamReader(inputStream, "UTF-8");
            br = new BufferedReader(isr);

            while ((line = br.readLine()) != null) {

                System.out.println("read url: " +line);
                // Splitting on a single space drops trailing empty parts, so 'svr host ' gives two
                // columns. 'svr  host' with two spaces gives three columns, and that line is
                // skipped.
                String[] cols = line.split(" ");

                if (cols.length != 2) {
                    continue;
                }

                if (SERVER_KEY.equals(cols[0].trim())) {
                    loginInfo.server = cols[1].trim();
                } else if (MIN_VERSION_KEY.equals(cols[0].trim())) {
                    loginInfo.minVersion = Integer.parseInt(cols[1].trim());
                } else if (UPDATE_URL_KEY.equals(cols[0].trim())) {
                    loginInfo.updateUrl = cols[1].trim();
                } else if (LGN_KEY.equals(cols[0].trim())) {
                    loginInfo.lgnBe = cols[1].trim();
                } else if (GAME_KEY.equals(cols[0].trim())) {
                    loginInfo.gameBe = cols[1].trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            // Closing the buffered reader also closes the reader and stream it wraps.
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (isr != null) {
                    isr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return loginInfo;
    }
}
