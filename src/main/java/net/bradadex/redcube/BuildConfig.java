package net.bradadex.redcube;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.duba.aicube";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vivo";
  public static final int VERSION_CODE = 10035;
  public static final String VERSION_NAME = "1.0.35";
  public static final String CHANNEL = "vivo";
  public static final String WEIXIN_APPID = "YOUR_WEIXIN_APPID";
}
