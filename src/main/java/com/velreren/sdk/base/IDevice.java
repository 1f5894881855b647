/*
 * Contract for the device and app queries a platform layer must supply: identifiers, version data,
 * clipboard, key-value preferences, orientation, toasts, launching other apps and camera access.
 */
package com.velreren.sdk.base;

public interface IDevice
{
    public String getDeviceInfo();
    public String getUDID();
    public String getVersionName();
    public int getVersionCode();
    public String getIMEI();
    public int getOperator();
    public boolean openMarketApp(String packageName, String url);
    public boolean callService(String tel);
    public boolean isApplicationExist(String app);
    public boolean setOrientation(int orientation);
    public boolean toast(String msg);
    public boolean copyString(String msg);
    public String getPasteString();
    public int getChannelId();
    public void setSharedPreferencesForKey(String key, String val);
    public String getSharedPreferencesForKey(String key, String def);
    public String getUserDataSavePath();
    public String getDeviceName();
    public String getAppName();
    public String getAppPackageName();
    public int getApnType();
    public boolean camera(int type);
}
