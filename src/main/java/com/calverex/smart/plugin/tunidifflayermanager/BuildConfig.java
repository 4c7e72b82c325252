package com.calverex.smart.plugin.tunidifflayermanager;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  @Deprecated
  public static final String APPLICATION_ID = "com.calverex.smart.plugin.tunidifflayermanager";
  public static final String LIBRARY_PACKAGE_NAME = "com.calverex.smart.plugin.tunidifflayermanager";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "3.0.0-rc.1";
  public static final String PLUGIN_VERSION = "3.0.0-rc.1";
}
