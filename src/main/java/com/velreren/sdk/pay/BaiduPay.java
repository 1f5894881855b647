/*
 * Stores a purchase's details in fields, then builds a GamePropsInfo on the UI thread and opens
 * the DKPlatform pay center. The pay center's JSON reply is mapped back to the PayBase success,
 * failure or cancel callbacks. pay() needs mActivity to be set first. requestPay and the response
 * callback both read the fields pay() writes, so a second pay() before the first reply changes the
 * order id that gets reported.
 */
package com.velreren.sdk.pay;

import android.app.Activity;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;

import org.json.JSONObject;

public class BaiduPay extends PayBase {

    private static final String TAG = BaiduPay.class.getSimpleName();
    protected int mUid;
    protected int mJfid;
    protected int mPrice;
    protected String mGoodsName;
    protected String mGoodsDesc;
    protected int mPayType;

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
    }

    @Override
    public boolean pay(int payType, int uid, int jfid, int price,
                       String goodsName, String goodsDesc, String orderId) {
        mUid = uid;
        mJfid = jfid;
        mPrice = price;
        mGoodsName = goodsName;
        mGoodsDesc = goodsDesc;
        mOrderId = orderId;
        mPayType = payType;
        // The request is queued on the UI thread, so pay() returns true at once whatever the
        // payment's outcome.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestPay();
            }
        });
        return true;
    }

    /**
     * Every response ends in exactly one of success, failure or cancel for mOrderId, including
     * unknown codes.
     */
    IDKSDKCallBack iDKSDKCallBack = new IDKSDKCallBack() {
        @Override
        public void onResponse(String data) {
            try {
                JSONObject object = new JSONObject(data);
                // getInt throws if the data is not JSON or the key is absent; the catch below
                // reports that as a failure carrying the exception message.
                int functionStatuCode = object
                        .getInt("function_status_code");
                // pay center status codes
                if (functionStatuCode == 3010) {
                    onPaySuccessed(mOrderId);
                } else if (functionStatuCode == 3015) {
                    onPayFailed(mOrderId, "用户透传数据不合法");
                } else if (functionStatuCode == 3014) {
                    onPayCanceled(mOrderId, "玩家关闭支付中心");
                } else if (functionStatuCode == 3011) {
                    onPayFailed(mOrderId, "购买失败");
                } else if (functionStatuCode == 3013) {
                    onPayFailed(mOrderId, "购买出现异常");
                } else if (functionStatuCode == 3012) {
                    onPayCanceled(mOrderId, "玩家取消支付");
                } else {
                    onPayFailed(mOrderId, "未知情况");
                }
            } catch (Exception e) {
                e.printStackTrace();
                onPayFailed(mOrderId, e.getMessage());
            }
        }
    };

    private void requestPay() {
        String payCode = getPayCode(mJfid);
        // Float division turns the price into a decimal string; for example 600 becomes "6.0".
        String str_total_fee = String.valueOf(mPrice / 100.0f);
        final GamePropsInfo propsFirst = new GamePropsInfo(payCode, str_total_fee, mGoodsName, mOrderId);
        // OTHER uses the overload with two null arguments; the other types pass a third-pay flag
        // and a channel name instead.
        if (mPayType == PayBase.PayType.OTHER.getIndex()) {
            DKPlatform.getInstance().invokePayCenterActivity(mActivity, propsFirst, null, null, iDKSDKCallBack);
        } else {
            // A pay type other than ALIPAY or WECHATPAY keeps this empty channel and sets no
            // third-pay flag.
            String typePay = "";
            if (mPayType == PayBase.PayType.ALIPAY.getIndex()) {
                propsFirst.setThirdPay("qpfangshua");
                typePay = "alipay";
            } else if (mPayType == PayBase.PayType.WECHATPAY.getIndex()) {
                propsFirst.setThirdPay("qpfangshua");
                typePay = "tencentmm";
            }
            // The anonymous Runnable can only capture a final local, so the channel is copied
            // here.
            final String finalTypePay = typePay;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DKPlatform.getInstance().invokePayCenterActivity(mActivity, propsFirst, iDKSDKCallBack, finalTypePay);
                }
            });
        }
    }

}
