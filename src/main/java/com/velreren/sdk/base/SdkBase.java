package com.velreren.sdk.base;

import android.app.Activity;
import android.content.res.Configuration;

import com.velreren.bridge.JavaToGame;
import com.velreren.sdk.config.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Base of the modules that answer the game's commands with doCommand and report with sendEvent.
 * A module's name is its class's name ("BaiduAuth"), which also names its section of the config;
 * its module is its package's last part ("auth"). An anonymous subclass keeps both from the class
 * it extends.
 */
public abstract class SdkBase {

    protected Activity mActivity = null;
    protected String mName;
    protected String mModule;

    public SdkBase() {
        Class<?> sdkClass = getClass();
        // getSimpleName of an anonymous class is "", so climb to the first named class.
        while (sdkClass.isAnonymousClass()) {
            sdkClass = sdkClass.getSuperclass();
        }
        mName = sdkClass.getSimpleName();
        String packageName = sdkClass.getPackage().getName();
        // The last package segment becomes the module: com.velreren.sdk.auth gives "auth".
        mModule = packageName.substring(packageName.lastIndexOf('.') + 1);
    }

    public void onCreate(Activity activity) {
        // A subclass that overrides onCreate must call this, or mActivity stays null.
        mActivity = activity;
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Subclasses add "code" and "result" to what this returns.
     */
    public JSONObject doCommand(String module, String command, JSONObject data) throws JSONException {
        return new JSONObject();
    }

    /**
     * Sends an event to the game: module, sdkName, eventKey, data, code and msg.
     */
    public void sendEvent(String eventKey, int code, JSONObject data, String msg) {
        // putOpt skips null values, so a null data or msg leaves its key out.
        JSONObject rootObject = new JSONObject();
        try {
            rootObject.putOpt("module", mModule);
            rootObject.putOpt("sdkName", mName);
            rootObject.putOpt("eventKey", eventKey);
            rootObject.putOpt("data", data);
            rootObject.putOpt("code", code);
            rootObject.putOpt("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event is posted even when building it failed part way.
        JavaToGame.sendToGame(rootObject);
    }

    /**
     * A key of this module's own section of the config; "" when it is absent.
     */
    public String getConfigString(String key) {
        // The config section is keyed by class name, not by module: BaiduPay reads section
        // "BaiduPay".
        return SdkConfig.getInstance().getSdkConfig(mName, key);
    }

    /**
     * The permissions this module uses, each mapped to whether it is required; null for none.
     */
    public Map<String, Boolean> getPermissions() {
        return null;
    }
}
