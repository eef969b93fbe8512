package com.elrilor.xiashijsq;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.elrilor.xiashijsq";

  public static final String BUILD_TYPE = "release";

  public static final String VPN_PASSWORD = "YOUR_VPN_PASSWORD";

  public static final boolean DEBUG = false;

  public static final int VERSION_CODE = 4;

  public static final String VERSION_NAME = "1.0.1";
}
