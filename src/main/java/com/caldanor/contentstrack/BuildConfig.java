package com.caldanor.contentstrack;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.caldanor.contentstrack";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2396;
  public static final String VERSION_NAME = "6.21.1200";
  public static final String files_authority = "com.caldanor.contentstrack.files";
  public static final boolean include_secure_flag = true;
}
