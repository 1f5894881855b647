/*
 * Maps goods ids to tianyi pay codes through a static HashMap built on the first getPayCode call.
 * Each call returns the entry for the id, or null for ids the table lacks, such as 26. GoodsIdList
 * is a comma-separated id list that this class does not read.
 */
package com.velreren.pay.sms.tianyi;

import java.util.HashMap;
import java.util.Map;

public class PayCode {
	public static String GoodsIdList = "11,12,13," + 
										"21,22,23," + 
										"31," + 
										"50,51," + 
										"70,71,72,73," + 
										"91,92"; 
	
	private static Map<Integer, String> payCodeMap = null;
	private static Map<Integer, String> getPayCodeMap(){
		// The null check puts the entries only once, and every later call gets the same map
		// instance back.
		if (payCodeMap == null) {
			payCodeMap = new HashMap<Integer, String>();
			payCodeMap.put(1, "E86D5FBCE9901471E0530100007F8785");
			payCodeMap.put(2, "E86D5FBCE9911471E0530100007F8785");
			payCodeMap.put(3, "E86D5FBCE9921471E0530100007F8785");
			// Several ids share a code: 4 and 5, 12 and 13, 18 and 19, 22 to 25, 2 with 30 and 31,
			// and 3 with 32.
			payCodeMap.put(4, "E984C97EDD6C0834E0530100007FC276");
			payCodeMap.put(5, "E984C97EDD6C0834E0530100007FC276");
			payCodeMap.put(9, "E984C97EDD6D0834E0530100007FC276");
			payCodeMap.put(10, "E86D5FBCE9951471E0530100007F8785");
			payCodeMap.put(11, "E86D5FBCE9961471E0530100007F8785");
			payCodeMap.put(12, "E86D5FBCE9971471E0530100007F8785");
			payCodeMap.put(13, "E86D5FBCE9971471E0530100007F8785");
			payCodeMap.put(18, "E86D5FBCE9981471E0530100007F8785");
			payCodeMap.put(19, "E86D5FBCE9981471E0530100007F8785");
			payCodeMap.put(21, "E86D5FBCE99A1471E0530100007F8785");
			payCodeMap.put(22, "E86D5FBCE99B1471E0530100007F8785");
			payCodeMap.put(23, "E86D5FBCE99B1471E0530100007F8785");
			payCodeMap.put(24, "E86D5FBCE99B1471E0530100007F8785");
			payCodeMap.put(25, "E86D5FBCE99B1471E0530100007F8785");
			payCodeMap.put(30, "E86D5FBCE9911471E0530100007F8785");
			payCodeMap.put(31, "E86D5FBCE9911471E0530100007F8785");
			payCodeMap.put(32, "E86D5FBCE9921471E0530100007F8785");
		}
		return payCodeMap;
	}
	
	/**
	 * 返回商品序号对应的计费代码，没有则返回 null
	 */
	public static String getPayCode(int gid){
		String ret = null;
		Map<Integer, String> map = getPayCodeMap();
		if (map != null) {
			ret = map.get(gid);
		}
		return ret;
	}
}
