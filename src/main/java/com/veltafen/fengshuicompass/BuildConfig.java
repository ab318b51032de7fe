package com.veltafen.fengshuicompass;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.veltafen.fengshuicompass";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 67;
  public static final String VERSION_NAME = "2.0.3";
  public static final String STORE_URL = "http://127.0.0.1:18765/store/apps/details?id=com.veltafen.fengshuicompass";
}
