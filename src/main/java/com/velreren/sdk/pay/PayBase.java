/*
 * Gives pay modules one command, "pay", which reads its arguments from the command's JSON and
 * answers with pay's boolean under result.value and code 200; any other command gets code 300 and
 * an empty result. A subclass implements pay and later calls one of the three result hooks, each
 * of which sends the "pay_result" event with the order id, a NativeEvent code and a message.
 */
package com.velreren.sdk.pay;

import com.velreren.pay.PayAgent;
import com.velreren.sdk.base.SdkBase;
import com.velreren.util.NativeEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base pay module: takes the "pay" command and sends the pay result event with NativeEvent's
 * codes.
 */
public abstract class PayBase extends SdkBase {

    /**
     * The indices are PayAgent's pay type codes.
     */
    public enum PayType {
        ALIPAY(PayAgent.ALI_PAY),
        WECHATPAY(PayAgent.WECHAT_PAY),
        OTHER(PayAgent.OTHER_PAY),
        ;

        private int index;

        PayType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    public static final String EVENT_PAY_RESULT = "pay_result";

    protected String mOrderId = "";

    @Override
    public JSONObject doCommand(String module, String command, JSONObject data) throws JSONException {
        // Starting from SdkBase's answer keeps whatever keys it put there.
        JSONObject ret = super.doCommand(module, command, data);
        JSONObject result = new JSONObject();
        int code = 200;
        switch (command) {
            case "pay":
                // Missing keys read as 0 or "", so {"price":600} pays 600 with payType, uid and
                // jfid 0; the goods id comes from "jfid" and the order id from "orderId".
                result.putOpt("value", pay(data.optInt("payType"), data.optInt("uid"), data.optInt("jfid"),
                        data.optInt("price"), data.optString("goodsName"), data.optString("goodsDesc"),
                        data.optString("orderId")));
                break;
            default:
                // For example, command "refund" answers {"code":300,"result":{}}.
                code = 300;
                break;
        }
        ret.putOpt("code", code);
        ret.putOpt("result", result);
        return ret;
    }

    /**
     * Starts a payment; the outcome arrives through the three result hooks.
     */
    public abstract boolean pay(int payType, int uid, int jfid, int price,
                                String goodsName, String goodsDesc, String orderId);

    /**
     * The platform's pay code of a goods id, from this module's section of the config.
     */
    public String getPayCode(int jfid) {
        // Goods id 12 looks up key "12" in this module's config section, giving "" when it is
        // absent.
        return getConfigString(String.valueOf(jfid));
    }

    public void onPaySuccessed(String orderId) {
        // A success carries an empty message; failures and cancels pass on the platform's message.
        onPayResult(NativeEvent.CODE_SUCCESS, orderId, "");
    }

    public void onPayFailed(String orderId, String msg) {
        onPayResult(NativeEvent.CODE_FAILED, orderId, msg);
    }

    public void onPayCanceled(String orderId, String msg) {
        onPayResult(NativeEvent.CODE_CANCEL, orderId, msg);
    }

    private void onPayResult(int code, String orderId, String msg) {
        JSONObject data = new JSONObject();
        try {
            // putOpt skips a null value, so a null order id sends data as {}.
            data.putOpt("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // sendEvent adds the module and sdkName and posts the whole object on the EventBus.
        sendEvent(EVENT_PAY_RESULT, code, data, msg);
    }
}
