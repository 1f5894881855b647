package com.duoku.platform.single;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;

/**
 * Stand-in for the platform SDK (sign-in, billing, exit dialog, statistics), which can't be had
 * here. init and bdgameInit answer at once; bdgameExit asks the player in a plain dialog and
 * answers only on confirm; the statistics calls do nothing. The pay centre answers unpaid
 * (3014, the player closed it) unless a test's own call to setPayStatus set another status. It
 * keeps the last request it was opened with, so that a test can read it.
 */
public class DKPlatform {

    public static final int PAY_STATUS_CLOSED = 3014;

    private static final DKPlatform instance = new DKPlatform();

    private static int payStatus = PAY_STATUS_CLOSED;
    private static GamePropsInfo lastProps;
    private static String lastPayType;

    public static DKPlatform getInstance() {
        return instance;
    }

    /** For tests only: the status that the pay centre answers with from now on. */
    public static void setPayStatus(int status) {
        payStatus = status;
    }

    public static GamePropsInfo getLastProps() {
        return lastProps;
    }

    /** The pay type of the last request; null for the plain call. */
    public static String getLastPayType() {
        return lastPayType;
    }

    public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode,
                     IDKSDKCallBack callback) {
        callback.onResponse("{\"function_code\":5001}");
    }

    public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
        callback.onResponse("{}");
    }

    public void bdgameExit(Activity activity, final IDKSDKCallBack callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResponse("{}");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void resumeBaiduMobileStatistic(Activity activity) {
    }

    public void pauseBaiduMobileStatistic(Activity activity) {
    }

    public void invokePayCenterActivity(Activity activity, GamePropsInfo props, Object cmmmData,
                                        Object cmgbData, IDKSDKCallBack callback) {
        answerPay(props, null, callback);
    }

    public void invokePayCenterActivity(Activity activity, GamePropsInfo props,
                                        IDKSDKCallBack callback, String payType) {
        answerPay(props, payType, callback);
    }

    private void answerPay(GamePropsInfo props, String payType, IDKSDKCallBack callback) {
        lastProps = props;
        lastPayType = payType;
        callback.onResponse("{\"function_status_code\":" + payStatus + "}");
    }
}
