/*
 * Plain holder for the values LoginInfoReader fills from a key-value stream; dump prints each
 * field to standard output.
 */
package com.evnovo.gc.login;

public class LoginInfo {

    public String server;
    public int minVersion;
    public String updateUrl;
    public String lgnBe;
    public String gameBe;

    public void dump() {
        System.out.println("server: "+server);
        System.out.println("min_version: "+minVersion);
        System.out.println("linfo.update_url: "+updateUrl);
        System.out.println("linfo.lgn_be: "+lgnBe);
        System.out.println("linfo.game_be: "+gameBe);
    }
}
