/*
 * Answers device commands by forwarding each IDevice method to a static DeviceUtils helper, so
 * doCommand in DeviceBase returns device values instead of the defaults. Most helpers take the
 * inherited mActivity as their context. The camera command instead opens the Camera singleton and
 * reports true once it is shown. getPermissions maps READ_PHONE_STATE to false.
 */
package com.velreren.sdk.device;

import android.Manifest;

import com.velreren.sdk.camera.Camera;
import com.velreren.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class JiamiDevice extends DeviceBase {

    @Override
    public boolean isApplicationExist(String packageName) {
        return DeviceUtils.isApplicationExist(mActivity, packageName);
    }

    @Override
    public boolean openMarketApp(String packageName, String marketApp) {
        return DeviceUtils.openMarketApp(mActivity, packageName, marketApp);
    }

    @Override
    public String getVersionName() {
        return DeviceUtils.getVersionName(mActivity);
    }

    @Override
    public int getVersionCode() {
        return DeviceUtils.getVersionCode(mActivity);
    }

    @Override
    public int getOperator() {
        return DeviceUtils.getOperator(mActivity);
    }

    /**
     * Overriding getApnType also changes what the network-change receiver in DeviceBase reports.
     */
    @Override
    public int getApnType() {
        return DeviceUtils.getApnType(mActivity);
    }

    /**
     * Unlike most helpers here, getDeviceName and getChannelId take no context.
     */
    @Override
    public String getDeviceName() {
        return DeviceUtils.getDeviceName();
    }

    @Override
    public String getDeviceInfo() {
        return DeviceUtils.getDeviceInfo(mActivity);
    }

    @Override
    public String getUserDataSavePath() {
        return DeviceUtils.getUserDataSavePath(mActivity);
    }

    @Override
    public String getUDID() {
        return DeviceUtils.getUDID(mActivity);
    }

    @Override
    public String getIMEI() {
        return DeviceUtils.getIMEI(mActivity);
    }

    @Override
    public int getChannelId() {
        return DeviceUtils.getChannelId();
    }

    @Override
    public String getAppName() {
        return DeviceUtils.getAppName(mActivity);
    }

    @Override
    public String getAppPackageName() {
        return DeviceUtils.getAppPackageName(mActivity);
    }

    @Override
    public boolean setOrientation(int orientation) {
        return DeviceUtils.setOrientation(mActivity, orientation);
    }

    @Override
    public boolean callService(String phoneNumber) {
        return DeviceUtils.callService(mActivity, phoneNumber);
    }

    @Override
    public boolean toast(String msg) {
        return DeviceUtils.toast(mActivity, msg);
    }

    @Override
    public boolean copyString(String text) {
        return DeviceUtils.copyString(mActivity, text);
    }

    @Override
    public String getPasteString() {
        return DeviceUtils.getPasteString(mActivity);
    }

    /**
     * deValue goes straight to the helper, unlike the DeviceBase default, which returns it without
     * looking anything up.
     */
    @Override
    public String getSharedPreferencesForKey(String key, String deValue) {
        return DeviceUtils.getSharedPreferencesForKey(mActivity, key, deValue);
    }

    @Override
    public void setSharedPreferencesForKey(String key, String value) {
        DeviceUtils.setSharedPreferencesForKey(mActivity, key, value);
    }

    /**
     * Returns true as soon as the camera is requested, whatever happens next. The capture result
     * is not part of this return value.
     */
    @Override
    public boolean camera(int imageType) {
        Camera.getInstance(mActivity).showCamera(mActivity, imageType);
        return true;
    }

    /**
     * Builds a new map on each call, so changes one caller makes to it do not reach the next.
     */
    @Override
    public Map<String, Boolean> getPermissions() {
        Map<String, Boolean> permission = new HashMap<>();
        permission.put(Manifest.permission.READ_PHONE_STATE, false);
        return permission;
    }
}
