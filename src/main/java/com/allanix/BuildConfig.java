package com.allanix;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.allanix.spaceflight";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "spaceflight";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.2";
}
