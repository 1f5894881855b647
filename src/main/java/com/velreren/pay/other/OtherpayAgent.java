package com.velreren.pay.other;

import com.velreren.pay.OrderBean;
import com.velreren.pay.PayAgent;
import com.velreren.sdk.pay.BaiduPay;

/**
 * The channel this build pays through: every order goes to the platform's pay centre through
 * BaiduPay, and its outcome comes back through didPay as an EventPay.
 */
public class OtherpayAgent extends PayAgent {
	
	private BaiduPay baiduPay;
	/**
	 * The order waiting for the pay centre's answer; a new pay replaces it.
	 */
	private OrderBean order;
	
	/**
	 * Empty body; the pay centre needs no setup before the agent's init.
	 */
	public static void initPay() {
	}
	
	@Override
	public void init() {
		// SdkBase climbs past this anonymous class, so the module and name stay "pay" and
		// "BaiduPay".
		baiduPay = new BaiduPay() {
			@Override
			public void onPaySuccessed(String orderId) {
				report(PAY_STATUS_OK, "");
			}
			
			@Override
			public void onPayFailed(String orderId, String msg) {
				report(PAY_STATUS_FAIL, msg);
			}
			
			@Override
			public void onPayCanceled(String orderId, String msg) {
				report(PAY_STATUS_CANCEL, msg);
			}
		};
		// This BaiduPay is not one of the game screen's modules, so it has to be started here.
		baiduPay.onCreate(context);
		setInitSuccess(true);
	}
	
	/**
	 * Returns the order number it made; the result arrives later as an EventPay.
	 */
	@Override
	public String pay(int uid, int gid, int price, int payType, String goodsName, String goodsDesc, int orderRandNum, int give) {
		order = new OrderBean();
		order.uid = uid;
		order.gid = gid;
		order.price = price;
		order.goodsName = goodsName;
		order.goodsDesc = goodsDesc;
		order.result = pay_result;
		order.give = give;
		order.outTradeNO = newOutTradeNO(uid, gid, give);
		setPayType(payType);
		
		// The pay centre gets the same order number that is returned to the caller.
		baiduPay.pay(payType, uid, gid, price, goodsName, goodsDesc, order.outTradeNO);
		return order.outTradeNO;
	}
	
	/**
	 * The pay centre's orderId is not compared: every result is reported against the order held
	 * last.
	 */
	private void report(int resultCode, String errorMsg) {
		didPay(resultCode, errorMsg, order.uid, order.gid, order.price, getPayType(), order.outTradeNO,
				order.goodsName, order.goodsDesc, order.result, order.give);
	}
}
