package com.norlelor.asina.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.norlelor.asina.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "asina";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.2.0";
  public static final String PLATFORM_SDK_VERSION = "2.7.6";
}
