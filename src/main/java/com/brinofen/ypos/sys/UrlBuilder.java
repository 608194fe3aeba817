package com.brinofen.ypos.sys;

public final class UrlBuilder {

    /**
     * Example: action "login" gives the base path followed by "login.dor". The system property
     * ypos.server, when set, replaces the base path.
     */
    public static String getUrl(String action) {
        return System.getProperty("ypos.server", "https://pay.example/ccaweb/CCLIYPS1") + "/" + action + ".dor";
    }

    /**
     * Returns true for every input, including null.
     */
    public static boolean isLog(String s) {
        return true;
    }

}
