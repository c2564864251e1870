package com.common;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1310;
  public static final String VERSION_NAME = "1.3.1";
  public static final String applicationId = "com.bellebex.baichuan";
  public static final Integer ENVIRONMENT = 3;
  public static final String URL = "https://api.example/api/";
}
