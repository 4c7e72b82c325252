package com.calverex.smart.plugin.tunideviceactivationmanager;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.calverex.smart.plugin.tunideviceactivationmanager";
  @Deprecated
  public static final String APPLICATION_ID = "com.calverex.smart.plugin.tunideviceactivationmanager";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.4.0";
  // Fields from default config.
  public static final String PLUGIN_VERSION = "1.4.0";
}
