/*
 * Base type and static dispatcher for in-app payment channels. initAgent stores the activity in
 * the shared static context and must run before PayGoods, enableSMSPay or any other code that
 * reads SDK config through it. PayGoods maps a channel constant plus SDK config flags to one
 * lazily created agent, kept in a static field and reused, and returns whatever that agent's pay
 * call returns. Payment outcomes are posted to the default EventBus as EventPay or EventWeb
 * objects. The newOutTradeNO methods give agents three formats for order numbers.
 */
package com.velreren.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.velreren.pay.alipay.AlipayAgent;
import com.velreren.pay.bank.BankAgent;
import com.velreren.pay.iapp.IappayAgent;
import com.velreren.pay.iapp.InitIappay;
import com.velreren.pay.sms.SmspayAgent;
import com.velreren.pay.sms.mm.IAPHandler;
import com.velreren.pay.wechat.WechatpayAgent;
import com.velreren.pay.wo.WopayAgent;
import com.velreren.util.EventPay;
import com.velreren.util.EventWeb;
import com.velreren.util.Util;
import com.ypy.eventbus.EventBus;

import java.util.Map;
import java.util.Random;

public class PayAgent {
	/**
	 * The channel constants are distinct bit values, but PayGoods compares for equality, so a
	 * combined value such as 3 falls to the default case and returns "".
	 */
	public static final int SMS_PAY = 1;		//短信支付
	public static final int ALI_PAY = 2;		//支付宝支付
	public static final int WECHAT_PAY = 4;		//微信支付
	public static final int OTHER_PAY = 16;		//其它支付 
	public static final int BANK_PAY = 8;
	public static final int WO_PAY = 256;
	
	public static final int PAY_STATUS_OK = 200;				//支付成功
	public static final int PAY_STATUS_CANCEL = 201;			//支付取消
	public static final int PAY_STATUS_FAIL = 500;				//支付失败
	
	/**
	 * Each channel agent is created on first request by its getter and then shared process-wide;
	 * otherAgent is only set from outside, through setOtherAgent.
	 */
	protected static PayAgent smsAgent;
	protected static PayAgent alipayAgent;
	protected static PayAgent wechatAgent;
	protected static PayAgent iappayAgent;
	protected static PayAgent bankAgent;
	protected static PayAgent otherAgent;
	protected static PayAgent wopayAgent;
	protected static Activity context;
	
	public static int ChannelID = 0;
	public static int UID = 0;
	private static int refPayCode = 1;
	private static String luaOrderId = "";
	public static String locate;
	
	public static String GoodsIDList = "";
	
	public static boolean needResumeAgain = false;
	
	private boolean initSuccess;
	private int payType;
	public String pay_result = "";

	public static void initOnCreateHead(Application app) {}
	
	public static void initOnCreateBack(Application app){}
	
	/**
	 * ChannelID comes from Util.getChannelID here and is later read by newOutTradeNO16 and
	 * newOutTradeNO.
	 */
	public static void initAgent(Activity ctx) {
		IAPHandler.setActivity(ctx);
		context = ctx;
		ChannelID = Util.getChannelID(ctx);
		
		//初始化短信支付
		SmspayAgent.initPay();
		
		InitIappay.iappayInit(ctx);
	}
	
	public static void onResume(Activity ctx) {
		// A WeChat payment still marked as charging, without the login flag, is reported as
		// PAY_STATUS_FAIL when the activity resumes, using the order data WechatpayAgent kept.
		if(WechatpayAgent.isCharging() && !WechatpayAgent.isDidLogin()) {
			OrderBean orderBean = WechatpayAgent.getOrderData();
			if(orderBean != null) {
				EventPay eventpay = new EventPay();
				eventpay.setInfo(PAY_STATUS_FAIL,
						"用户取消",
						orderBean.uid,
						orderBean.gid, 
						orderBean.price,
						WECHAT_PAY,
						orderBean.outTradeNO, 
						orderBean.goodsName,
						orderBean.goodsDesc,
						orderBean.result,
						orderBean.give);
					
				EventBus.getDefault().post(eventpay);
			}
		}
		
		// Both flags are cleared on every resume so the same order is not reported twice; the
		// other agent then gets its own resume hook.
		WechatpayAgent.setIsCharging(false);
		WechatpayAgent.setDidLogin(false);
		PayAgent agent = getOtherAgent();
		if (agent != null) {
			agent.onResumeAgent(ctx);
		}
	}
	
	public static void onPause(Activity ctx) {}
	
	public static void onStop(Activity ctx){}
	
	public static void onDestroy(Activity ctx){}
	
	public static void onNewIntent(Activity ctx, Intent intent){};
	
	public static void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent data){};
	
	public boolean isInitSuccess() {
		return initSuccess;
	}

	public void setInitSuccess(boolean initSuccess) {
		this.initSuccess = initSuccess;
	}
	
	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public static String PayGoods(int uid, int gid, int price, int payType, String itemName, String  itemDesc,int orderRandNum, int give) {
		Log.i("PayAgent", payType + "          PayGoods");
		String result = "";
		PayAgent agent = null;
		// Example: ALI_PAY with config ALI_PAY not "true" but IAP_ALI_PAY "true" selects the
		// Iappay agent. With neither set, the other agent is used, which is null until
		// setOtherAgent is called, and then the result stays "". SMS_PAY has no Iappay fallback,
		// and OTHER_PAY and WO_PAY ignore config.
		switch (payType) {
		case SMS_PAY:
			if (Util.getSDKConfigForKey(context, "SMS_PAY").equals("true"))
				agent = getSMSAgent();
			else
				agent = getOtherAgent();
			break;
		case ALI_PAY:
			if (Util.getSDKConfigForKey(context, "ALI_PAY").equals("true"))
				agent = getAlipayAgent();
			else if (Util.getSDKConfigForKey(context, "IAP_ALI_PAY").equals("true"))
				agent = getIappayAgent();
			else
				agent = getOtherAgent();
			break;
		case WECHAT_PAY:
			if (Util.getSDKConfigForKey(context, "WECHAT_PAY").equals("true"))
				agent = getWechatAgent();
			else if (Util.getSDKConfigForKey(context, "IAP_WECHAT_PAY").equals("true"))
				agent = getIappayAgent();
			else
				agent = getOtherAgent();
			break;
		case BANK_PAY:
			if (Util.getSDKConfigForKey(context, "BANK_PAY").equals("true"))
				agent = getBankAgent();
			else if (Util.getSDKConfigForKey(context, "IAP_BANK_PAY").equals("true"))
				agent = getIappayAgent();
			else
				agent = getOtherAgent();
			break;
		case OTHER_PAY:
			agent = getOtherAgent();
			break;
		case WO_PAY:
			agent = getWopayAgent();
			break;
		default:
			break;
		}
		if (agent != null)
			result = agent.pay(uid, gid, price, payType, itemName, itemDesc, orderRandNum, give);
		return result;
	}
	
	public static  PayAgent getSMSAgent() {
		if(smsAgent == null){
			smsAgent = new SmspayAgent();
		}
		
		return smsAgent;
	}
	
	public static PayAgent getAlipayAgent() {
		// init() runs once, right after construction; later calls return the cached instance.
		if (alipayAgent == null) {
			alipayAgent = new AlipayAgent();
			alipayAgent.init();
		}
		
		return alipayAgent;
	}
	
	public static PayAgent getWechatAgent() {
		if (wechatAgent == null) {
			wechatAgent = new WechatpayAgent();
			wechatAgent.init();
		}
		
		return wechatAgent;
	}
	
	public static PayAgent getBankAgent() {
		if (bankAgent == null) {
			bankAgent = new BankAgent();
			bankAgent.init();
		}
		
		return bankAgent;
	}
	public static PayAgent getIappayAgent() {
		if (iappayAgent == null) {
			iappayAgent = new IappayAgent();
			iappayAgent.init();
		}
		
		return iappayAgent;
	}
	public static void setOtherAgent(PayAgent other) {
		// A null argument is ignored, so this method can never clear an agent once one is set.
		if(other != null)
			otherAgent = other;
	}
	
	public static PayAgent getOtherAgent() {
		return otherAgent;
	}
	
	public static PayAgent getWopayAgent() {
		if (wopayAgent == null) {
			wopayAgent = new WopayAgent();
			wopayAgent.init();
		}
		
		return wopayAgent;
	}
	
	public static void setUid(int uid) {
		UID = uid;
		PayAgent agent = null;
		agent = SmspayAgent.getSubAgent();
		if (agent != null) {
			agent.initWithUid(uid);
		}
		
		// getWopayAgent creates the Wopay agent if needed, so it always receives the uid; the SMS
		// sub-agent receives it only if SmspayAgent currently has one.
		agent = getWopayAgent();
		if (agent != null) {
			agent.initWithUid(uid);
		}
	}
	
	public static boolean enableSMSPay() {
		Boolean result = false;
		int operater = Util.getOperator(context);
		// Operator values 1, 2 and 3 each enable SMS pay through their own config keys (CMGAME or
		// MM, UNIPAY, EGAME or TIANYI); any other value returns false.
		if (operater == 1) {
			result = Util.getSDKConfigForKey(context, "CMGAME").equals("true") || Util.getSDKConfigForKey(context, "MM").equals("true"); 
		}
		else if (operater == 2) {
			result = Util.getSDKConfigForKey(context, "UNIPAY").equals("true");
		}
		else if (operater == 3) {
			result = Util.getSDKConfigForKey(context, "EGAME").equals("true") || Util.getSDKConfigForKey(context, "TIANYI").equals("true");
		}
		return result;
	}
	
	public static boolean isSupportSmsPay() {
		boolean result = false;
		
		PayAgent agent = null;
		agent = SmspayAgent.getSubAgent();
		if (agent != null) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Example: gid 5 gives "005", split into type "0" and number "05". With uid 1234 the result is
	 * "05"+"00001234"+"0" = "05000012340", 11 digits while gid is under 1000 and uid fits in eight
	 * digits.
	 */
	protected String newOutTradeNO11(int uid, int gid, int give) {
		String outtradeNO = String.format("%03d", gid);
		String goodstype = outtradeNO.substring(0, 1);
		String goodsnum = outtradeNO.substring(1, outtradeNO.length());		
		outtradeNO = String.format("%02d%08d%d", Integer.parseInt(goodsnum), uid, Integer.parseInt(goodstype));
		return outtradeNO;
	}
	
	/**
	 * Example: uid 567, orderRandNum 1234, give 1 and gid 12 give mod 34 and
	 * "9"+"1"+"34"+"000000567"+"012" = "9134000000567012", 16 digits. A uid of 0 uses ChannelID
	 * instead. A negative orderRandNum has a negative Java remainder, so it is replaced by a
	 * random value from 0 to 99.
	 */
	protected String newOutTradeNO16(int uid, int gid, int orderRandNum, int give) {
		int channel = uid;
		
		if (channel == 0) {
			channel = ChannelID;
		}
		
		int mod = orderRandNum % 100;
		if(mod < 0){
			mod = new Random().nextInt(100);
		}
		String outtradeNO = String.format("%d%d%02d%09d%03d", 9, give, mod, channel, gid);		
		return outtradeNO;
	}
	
	/**
	 * A non-empty id from setLuaOrderId is returned as is. Otherwise the number is built from
	 * epoch seconds: for example, ChannelID 7, uid 42, gid 5 and give 0 give
	 * "<seconds>_007_000000042_005_0".
	 */
	protected String newOutTradeNO(int uid, int gid, int give) {
		String outtradeNO = "";
		String str = getLuaOrderId();
		if( str == null || "".equals(str) ){
			int channel = uid;
			outtradeNO = String.format("%s_%03d_%09d_%03d_%d", String.valueOf(System.currentTimeMillis()/1000), ChannelID, channel, gid, give);
		}else{
			outtradeNO = getLuaOrderId();
		}
		return outtradeNO;
	}
	
	/**
	 * Base versions do nothing, and pay returns an empty string, which PayGoods passes back
	 * unchanged.
	 */
	public void init() {
	}
	
	public void initWithUid(int uid) {
		
	}
	
	public String pay(int uid, int gid,int price, int payType, String goodsName, String goodsDesc,int orderRandNum, int give) {
		return "";
	}
	
	/**
	 * Outcomes are not returned to the caller; they are wrapped in an EventPay and posted on the
	 * default EventBus for subscribers.
	 */
	public void didPay(int resultCode, String errorMsg, int uid, int gid, int price, int payType, String outTradeNO, String goodsName, String goodsDesc, String result, int give) {
		final EventPay eventpay = new EventPay();
		eventpay.setInfo(resultCode, errorMsg, uid, gid, price, payType, outTradeNO, goodsName, goodsDesc, result, give);
		EventBus.getDefault().post(eventpay);	
	}
	
	/**
	 * Both web methods post the same EventWeb type with two strings in the same positions, so
	 * subscribers cannot tell them apart by type.
	 */
	public void webViewShow(String str, String outtrade) {
		EventWeb eventweb = new EventWeb();
	    eventweb.setInfo(str, outtrade);
		EventBus.getDefault().post(eventweb);
	}
	
	public void webViewUpdateURL(String url, String str) {
		EventWeb eventweb = new EventWeb();
		eventweb.setInfo(url, str);
		EventBus.getDefault().post(eventweb);
	}
	
	public void onResumeAgent(Activity activity) {}
	
	/**
	 * refPayCode starts at 1 and is only stored and returned here.
	 */
	public static void setRefPayCode(int code) {
		refPayCode = code;
	}
	
	public static int getRefPayCode() {
		return refPayCode;
	}

	/**
	 * An id set here makes newOutTradeNO return it instead of building one, until it is replaced
	 * with null or an empty string.
	 */
	public static void setLuaOrderId(String str) {
		luaOrderId = str;
	}
	
	public static String getLuaOrderId() {
		return luaOrderId;
	}
	
	/**
	 * Always returns null in this class.
	 */
	public static Map<String, Boolean> getPayPermissionMap(Activity activity) {
		return null;
	}
}
