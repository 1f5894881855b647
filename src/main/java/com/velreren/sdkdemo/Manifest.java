package com.velreren.sdkdemo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * These permission strings embed the application id, so they must match the manifest
   * declarations for this build variant or protected access will fail.
   */
  public static final class permission {
    /**
     * System API used by the Download Manager
     */
    public static final String ACCESS_DOWNLOAD_MANAGER_ADVANCED="com.velreren.quickmj.baidu.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";
    /**
     * Used internally to protect Download Manager broadcasts
     */
    public static final String SEND_DOWNLOAD_COMPLETED_INTENTS="com.velreren.quickmj.baidu.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
    /**
     * Used internally to protect the Downloads provider
     */
    public static final String ACCESS_DOWNLOAD_MANAGER="com.velreren.quickmj.baidu.permission.ACCESS_DOWNLOAD_MANAGER";
    public static final String baidu="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.jiami.quickmj.baidu";
  }
}
