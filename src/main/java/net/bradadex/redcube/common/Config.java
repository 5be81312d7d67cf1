/*
 * Shared constants; size is the page length used to compute request offsets and limits for paged
 * lists.
 */
package net.bradadex.redcube.common;

public class Config {
    public static  final int page = 0;
    public static final int size = 10;

    public static final String token = "";

    public static final String umtoken = "umtoken_hd";

    public static final int SDK_PAY_FLAG = 1;

    public static final int SDK_PAY_AUTH = 2;
}
