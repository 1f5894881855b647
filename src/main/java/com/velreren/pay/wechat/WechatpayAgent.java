/*
 * Holds WeChat pay state in static fields (a login flag, a charging flag and the current
 * OrderBean), read and written through static getters and setters. Every caller therefore shares
 * one copy, and a new value replaces the previous one for all callers.
 */
package com.velreren.pay.wechat;

import com.velreren.pay.OrderBean;
import com.velreren.pay.PayAgent;

public class WechatpayAgent extends PayAgent {

	private static boolean                didLogin         = false;
	private static boolean                isCharging       = false;
	private static String prepay_id;

	public static boolean isDidLogin() {
		return didLogin;
	}

	public static void setDidLogin(boolean isLogin) {
		didLogin = isLogin;
	}

	public static boolean isCharging() {
		return isCharging;
	}
	public static void setIsCharging(boolean flag) {
		isCharging = flag;
	}

   
   private static OrderBean orderData;


public static OrderBean getOrderData() {
	return orderData;
}

public static void setOrderData(OrderBean orderData) {
	WechatpayAgent.orderData = orderData;
}
   
}
