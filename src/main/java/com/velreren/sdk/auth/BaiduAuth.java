/*
 * Login module on top of the DKPlatform SDK. onCreate starts SDK initialisation, the activity
 * lifecycle drives the SDK's statistics, and doCommand adds an exit-prompt command to AuthBase's
 * set. Login needs no SDK round trip: it marks the user as logged in with an id from UUID.getUUID
 * and fires the login event at once.
 */
package com.velreren.sdk.auth;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.velreren.utils.UUID;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduAuth extends AuthBase {

    private static final String TAG = BaiduAuth.class.getSimpleName();


    /**
     * Init callback: when the response's function_code is 5001 it follows up with bdgameInit.
     * Parse errors are only printed.
     */
    private IDKSDKCallBack initcompletelistener = new IDKSDKCallBack() {

        @Override
        public void onResponse(String responce) {
            try {
                JSONObject object = new JSONObject(responce);
                int code = object.getInt("function_code");// 用户操作行为
                if (code == 5001) {
                    DKPlatform.getInstance().bdgameInit(mActivity, new IDKSDKCallBack() {

                        @Override
                        public void onResponse(String response) {
                            Log.i("GameMainActivity", "bggameInit success");
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        initSdk();

    }

    @Override
    public void onResume(Activity activity) {
        // 百度移动统计
        DKPlatform.getInstance().resumeBaiduMobileStatistic(mActivity);
    }

    @Override
    public void onPause(Activity activity) {
        // 百度移动统计
        DKPlatform.getInstance().pauseBaiduMobileStatistic(mActivity);
    }

    @Override
    public JSONObject doCommand(String module, String command, JSONObject data) {
        // Only showExitAlert is answered here. For every other command result stays null and the
        // call falls through to AuthBase.doCommand. If that throws JSONException, the exception is
        // printed and the empty object is returned.
        JSONObject ret = new JSONObject();
        JSONObject result = null;
        try {
            switch (command) {
                case BaiduAConst.CMD.SHOW_EXIT_ALER: {
                    // 退出提示
                    boolean ok = showExitAlert();
                    result = new JSONObject();
                    result.putOpt("value", ok);
                    break;
                }
            }
            if (result != null) {
                ret.putOpt("code", 200);
                ret.putOpt("result", result);
            } else {
                ret = super.doCommand(module, command, data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void login(int authType) {
        Log.i(TAG, "login");

        super.login(authType);
        // Status jumps straight to LoginSuccess whatever authType was. The user gets the id from
        // UUID.getUUID and no nickname or avatar, so the login event's uuid is the prefix plus
        // that id.
        mAuthStatus = AuthBase.AuthStatus.LoginSuccess;
        mIsWaitAuth = false;
        mUserId = UUID.getUUID(mActivity);
        mNickname = null;
        mHeadUrl = null;
        onLoginResult(200, "");
    }

    // 退出提示
    private boolean showExitAlert() {
        // The SDK exit dialog is queued on the UI thread and true is returned right away.
        // onExitGame fires for any response the dialog callback delivers.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DKPlatform.getInstance().bdgameExit(mActivity, new IDKSDKCallBack() {
                    @Override
                    public void onResponse(String response) {
                        onExitGame();
                    }
                });
            }
        });
        return true;
    }


    @Override
    public Map<String, Boolean> getPermissions() {
        // The flag is true for phone state and storage and false for the two location permissions;
        // whatever consumes the map decides its meaning.
        Map<String, Boolean> map = new HashMap<>();
        map.put(Manifest.permission.READ_PHONE_STATE, true);
        map.put(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        map.put(Manifest.permission.ACCESS_COARSE_LOCATION, false);
        map.put(Manifest.permission.ACCESS_FINE_LOCATION, false);
        return map;
    }


    private void initSdk() {
        Log.i(TAG, "initSDK");

        // 初始化，参数依次为上下文、是否横屏、sdk运行模式、初始化完成的回调
        DKPlatform.getInstance().init(mActivity, true, DKPlatformSettings.SdkMode.SDK_PAY, initcompletelistener);
    }
}
