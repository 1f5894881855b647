package com.velreren.sdkdemo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velreren.quickmj.baidu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "baiduzhushou";
  public static final int VERSION_CODE = 31503;
  public static final String VERSION_NAME = "3.15.3";
}
