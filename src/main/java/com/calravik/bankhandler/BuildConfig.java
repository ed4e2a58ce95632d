package com.calravik.bankhandler;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calravik.app.insurance";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bt_release";
  public static final int VERSION_CODE = 1000;
  public static final String VERSION_NAME = "1.0.0.0";
  // Field from build type: release
  public static final String currentev = "release";
}
