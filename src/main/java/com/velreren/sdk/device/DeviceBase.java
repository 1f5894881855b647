/*
 * Gives a device module one string-command entry point and a set of device events. doCommand maps
 * each command name to one of the IDevice getters or actions, reads any arguments from the JSON
 * payload, and wraps the answer as {"code":200,"result":{"value":...}}. Events go the other way
 * through sendEvent. A connectivity receiver, registered in onCreate and removed in onDestroy,
 * reports the network type. onExit, onCamera and onConfigurationChanged report exit, a captured
 * file path and the real screen size. Each IDevice method here returns a fixed default, so a
 * subclass overrides the ones it can answer.
 */
package com.velreren.sdk.device;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;

import com.velreren.sdk.base.IDevice;
import com.velreren.sdk.base.SdkBase;
import com.velreren.utils.DLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeviceBase extends SdkBase implements IDevice {
    /**
     * Pushes the current getApnType value as a DEVICE_NETWORK_CHANGE event on each connectivity
     * broadcast. It is live only from onCreate, which registers it, until onDestroy, which
     * unregisters it.
     */
    private BroadcastReceiver mNetChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with any other action are ignored and send no event.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                int curNetworkType = getApnType();
                DLog.e("NetWorkType: " + curNetworkType);

                JSONObject data = new JSONObject();
                // The event code stays 200 unless building the payload throws. In that case the
                // event is still sent, with code 500 and an empty data object.
                int retCode = 200;
                try {
                    data.putOpt("apnType", curNetworkType);
                } catch (JSONException e) {
                    e.printStackTrace();
                    retCode = 500;
                }

                sendEvent(DeviceConst.EVENT.DEVICE_NETWORK_CHANGE, retCode, data, "");
            }
        }
    };

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);

        // The receiver is tied to this activity, so onDestroy must get the same activity to
        // unregister it. Calling onDestroy without a prior onCreate makes unregisterReceiver throw
        // IllegalArgumentException.
        activity.registerReceiver(this.mNetChange, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);

        activity.unregisterReceiver(this.mNetChange);
    }

    /**
     * Runs the IDevice method named by cmd and returns {"code":200,"result":{...}}. For example,
     * cmd "getApnType" with the default getApnType gives {"code":200,"result":{"value":1}}. A cmd
     * that matches no case still returns code 200 with an empty result. A JSONException leaves ret
     * holding only the keys put before it.
     */
    @Override
    public JSONObject doCommand(String msgId, String cmd, JSONObject dataObj) {
        JSONObject ret = new JSONObject();
        JSONObject result = new JSONObject();
        try {
            // Each case reads its arguments with optString or optInt, so a missing key arrives as
            // "" or 0 rather than failing.
            switch (cmd) {
                case DeviceConst.CMD.GET_VERSION_NAME: {
                    String version = getVersionName();
                    result.putOpt("value", version);
                }
                break;
                case DeviceConst.CMD.GET_VERSION_CODE: {
                    int version = getVersionCode();
                    result.putOpt("value", version);
                }
                break;
                case DeviceConst.CMD.IS_APPLICATION_EXIST: {
                    String pkgName = dataObj.optString("appPkg");
                    boolean isExist = isApplicationExist(pkgName);
                    result.putOpt("value", isExist);
                }
                break;
                case DeviceConst.CMD.OPEN_MARKET_APP: {
                    // The payload keys are marketPkg and appPkg, but openMarketApp takes the app
                    // package first and the market package second, hence the order in the call.
                    String marketPackage = dataObj.optString("marketPkg");
                    String appPackage = dataObj.optString("appPkg");
                    boolean isOpen = openMarketApp(appPackage, marketPackage);
                    result.putOpt("value", isOpen);
                }
                break;
                case DeviceConst.CMD.GET_OPERATOR: {
                    int operator = getOperator();
                    result.putOpt("value", operator);
                }
                break;
                case DeviceConst.CMD.GET_APN_TYPE: {
                    int apnType = getApnType();
                    result.putOpt("value", apnType);
                }
                break;
                case DeviceConst.CMD.GET_DEVICE_NAME: {
                    String deviceName = getDeviceName();
                    result.putOpt("value", deviceName);
                }
                break;
                case DeviceConst.CMD.GET_DEVICE_INFO: {
                    String deviceInfo = getDeviceInfo();
                    result.putOpt("value", deviceInfo);
                }
                break;
                case DeviceConst.CMD.GET_USER_DATA_SAVE_PATH: {
                    String path = getUserDataSavePath();
                    result.putOpt("value", path);
                }
                break;
                case DeviceConst.CMD.GET_UDID: {
                    String udid = getUDID();
                    result.putOpt("value", udid);
                }
                break;
                case DeviceConst.CMD.GET_IMEI: {
                    String imei = getIMEI();
                    result.putOpt("value", imei);
                }
                break;
                case DeviceConst.CMD.GET_CHANNELID: {
                    int chennelId = getChannelId();
                    result.putOpt("value", chennelId);
                }
                break;
                case DeviceConst.CMD.GET_APP_NAME: {
                    String appName = getAppName();
                    result.putOpt("value", appName);
                }
                break;
                case DeviceConst.CMD.GET_APP_PACKAGE_NAME: {
                    String appPackageName = getAppPackageName();
                    result.putOpt("value", appPackageName);
                }
                break;
                case DeviceConst.CMD.SET_ORIENTATION: {
                    // Arrives as 0 when "orientation" is absent.
                    int orientation = dataObj.optInt("orientation");
                    boolean success = setOrientation(orientation);
                    result.putOpt("value", success);
                }
                break;
                case DeviceConst.CMD.CALL_SERVICE: {
                    String phoneNumber = dataObj.optString("phoneNumber");
                    boolean success = callService(phoneNumber);
                    result.putOpt("value", success);
                }
                break;
                case DeviceConst.CMD.TOAST: {
                    String msg = dataObj.optString("msg");
                    boolean success = toast(msg);
                    result.putOpt("value", success);
                }
                break;
                case DeviceConst.CMD.COPY_STRING: {
                    String text = dataObj.optString("text");
                    boolean success = copyString(text);
                    result.putOpt("value", success);
                }
                break;
                case DeviceConst.CMD.GET_PASTE_STRING: {
                    String text = getPasteString();
                    result.putOpt("value", text);
                }
                break;
                case DeviceConst.CMD.GET_SHARED_PREFERENCES_FOR_KEY: {
                    String key = dataObj.optString("key");
                    // deValue is passed through as the fallback, and the default
                    // getSharedPreferencesForKey returns it unchanged.
                    String deValue = dataObj.optString("deValue");
                    String value = getSharedPreferencesForKey(key, deValue);
                    result.putOpt("value", value);
                }
                break;
                case DeviceConst.CMD.SET_SHARED_PREFERENCES_FOR_KEY: {
                    String key = dataObj.optString("key");
                    String value = dataObj.optString("value");
                    // Nothing is written to result, so this command answers
                    // {"code":200,"result":{}}.
                    setSharedPreferencesForKey(key, value);
                }
                break;
                case DeviceConst.CMD.CAMERA: {
                    int imageType = dataObj.optInt("imageType");
                    boolean success = camera(imageType);
                    result.putOpt("value", success);
                }
                break;
            }

            // code is 200 for every command that gets here, including actions that return false.
            // Their outcome is only the boolean in result.value.
            ret.putOpt("code", 200);
            ret.putOpt("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Sends a DEVICE_EXIT event with code 200 and an empty data object.
     */
    public void onExit() {
        sendEvent(DeviceConst.EVENT.DEVICE_EXIT, 200, new JSONObject(), "");
    }

    /**
     * Reports a captured image path as {"filePath": filePath} in a DEVICE_CAMERA event. A null
     * filePath is skipped by putOpt, so the event carries an empty object.
     */
    public void onCamera(String filePath) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("filePath", filePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(DeviceConst.EVENT.DEVICE_CAMERA, 200, jsonObject, "");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // A new DisplayMetrics has zero width and height, so when mActivity is null the event
        // reports screenWidth 0 and screenHeight 0.
        DisplayMetrics dm = new DisplayMetrics();
        if (mActivity != null) {
            // getRealMetrics measures the whole display, including system decorations, so the
            // sizes can be larger than the app window.
            mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        }
        int nScreenWidth = dm.widthPixels;
        int nScreenHeight = dm.heightPixels;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("screenWidth", nScreenWidth);
            jsonObject.putOpt("screenHeight", nScreenHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent after the superclass has handled the change, with code 200 even when the metrics
        // could not be read.
        sendEvent(DeviceConst.EVENT.DEVICE_ON_CONFIGURATION_CHANGE, 200, jsonObject, "");
    }

    /**
     * Default answers for the IDevice queries and actions. Queries return fixed values or empty
     * strings and actions report false, so a subclass overrides only what it supports.
     */
    @Override
    public boolean isApplicationExist(String packageName) {
        return false;
    }

    @Override
    public boolean openMarketApp(String packageName, String marketApp) {
        return false;
    }

    @Override
    public String getVersionName() {
        return "1.0";
    }

    @Override
    public int getVersionCode() {
        return 10000;
    }

    @Override
    public int getOperator() {
        return 0;
    }

    @Override
    public int getApnType() {
        // getApnType also feeds the network-change receiver, so that event reports 1 unless a
        // subclass overrides this.
        return 1;
    }

    @Override
    public String getDeviceName() {
        return "默认设备名称";
    }

    @Override
    public String getDeviceInfo() {
        return "默认设备名称|系统|分辨率";
    }

    @Override
    public String getUserDataSavePath() {
        return "";
    }

    @Override
    public String getUDID() {
        return "";
    }

    @Override
    public String getIMEI() {
        return "";
    }

    @Override
    public int getChannelId() {
        return 999;
    }

    @Override
    public String getAppName() {
        return "";
    }

    @Override
    public boolean setOrientation(int orientation) {
        return false;
    }

    @Override
    public boolean callService(String phoneNumber) {
        return false;
    }

    @Override
    public boolean toast(String msg) {
        return false;
    }

    @Override
    public boolean copyString(String text) {
        return false;
    }

    @Override
    public String getPasteString() {
        return "";
    }

    /**
     * Keeps nothing, which is why the default getSharedPreferencesForKey below can only echo its
     * fallback.
     */
    @Override
    public void setSharedPreferencesForKey(String key, String value) {

    }

    /**
     * Always answers with the caller's deValue, since nothing is stored.
     */
    @Override
    public String getSharedPreferencesForKey(String key, String deValue) {
        return deValue;
    }

    /**
     * The default reports false and sends no camera event.
     */
    @Override
    public boolean camera(int imageType) {
        return false;
    }
}
