package com.calverex.smart.cbt.basekit;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  // This field is deprecated.
  @Deprecated
  public static final String APPLICATION_ID = "com.calverex.smart.cbt.basekit";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0";

  public static final String aarVersion = "3.7.9";

  public static final String npmName = "BaseKit";

  public static final String pbtGroupName = "TUNIBaseKit";

  public static final String LIBRARY_PACKAGE_NAME = "com.calverex.smart.cbt.basekit";
}
