package net.bradadex.redcube.network;

/**
 * Preference keys shared by the login, settings and web screens.
 */
public class Const {

    /**
     * The API token; ApiClient sends it in the "token" request header.
     */
    public static final String kTOKEN = "token";

    /**
     * The user id, stored as an int.
     */
    public static final String kUID = "uid";

    /**
     * Passed to same-host web pages as "__token__".
     */
    public static final String k__TOKEN__ = "__token__";
}
