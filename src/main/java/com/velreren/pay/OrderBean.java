package com.velreren.pay;

/**
 * One order as a pay agent keeps it until its result is reported.
 */
public class OrderBean {
	/**
	 * These are plain fields with no checks. OtherpayAgent copies every one of them into each
	 * result it reports.
	 */
	public int uid;
	public int gid;
	public int price;
	public String outTradeNO;
	public String goodsName;
	public String goodsDesc;
	public String result;
	public int give;
}
