package com.velreren.quickmj.baidu;

public final class Manifest {
  /**
   * Permission names scoped to this package so other apps cannot reuse them unintentionally.
   */
  public static final class permission {
    /**
     * Required to access the {@code Downloads} URI and communicate with
     * the {@link android.app.DownloadManager} service.
     */
    public final static String ACCESS_DOWNLOAD_MANAGER="com.velreren.quickmj.baidu.permission.ACCESS_DOWNLOAD_MANAGER";

    /**
     * Required to access advanced {@code Downloads} APIs such as
     * {@link android.app.DownloadManager#setAccessAllDownloads(boolean)} and
     * {@link android.app.DownloadManager.Request#setDestinationUri(android.net.Uri)} in {@link android.app.DownloadManager} service.
     */
    public final static String ACCESS_DOWNLOAD_MANAGER_ADVANCED="com.velreren.quickmj.baidu.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";

    public final static String SEND_DOWNLOAD_COMPLETED_INTENTS="com.velreren.quickmj.baidu.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";

    /**
     * Baidu Push 配置权限
     */
    public final static String baidu="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.jiami.quickmj.baidu";
  }
}
