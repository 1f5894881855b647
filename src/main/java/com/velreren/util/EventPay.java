/*
 * Carries one pay result as public fields; setInfo fills all eleven in one call, and toString
 * prints all of them except goodsDesc and result.
 */
package com.velreren.util;

/**
 * A pay result posted on the EventBus for the game's scripts; resultCode is one of PayAgent's
 * PAY_STATUS codes.
 */
public class EventPay {
	public int resultCode;
	public String errorMsg;
	public int uid;
	public int gid;
	public int price;
	public int payType;
	public String outTradeNO;
	public String goodsName;
	public String goodsDesc;
	public String result;
	public int give;
	
	public void setInfo(int resultCode, String errorMsg, int uid, int gid, int price, int payType, String outTradeNO, String goodsName, String goodsDesc, String result, int give) {
		this.resultCode = resultCode;
		this.errorMsg = errorMsg;
		this.uid = uid;
		this.gid = gid;
		this.price = price;
		this.payType = payType;
		this.outTradeNO = outTradeNO;
		this.goodsName = goodsName;
		this.goodsDesc = goodsDesc;
		this.result = result;
		this.give = give;
	}
	
	@Override
	public String toString() {
		return "EventPay " + resultCode + " " + errorMsg + " order " + outTradeNO + " uid " + uid + " gid " + gid
				+ " price " + price + " payType " + payType + " " + goodsName + " give " + give;
	}
}
