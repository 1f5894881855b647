package com.velreren.pay.sms;

import com.velreren.pay.PayAgent;
import com.velreren.pay.sms.cmgame.CmgameAgent;
import com.velreren.pay.sms.cmgame.InitCmgame;
import com.velreren.pay.sms.egame.EgameAgent;
import com.velreren.pay.sms.egame.InitEgame;
import com.velreren.pay.sms.mm.InitMm;
import com.velreren.pay.sms.mm.MmAgent;
import com.velreren.pay.sms.tianyi.InitTianyi;
import com.velreren.pay.sms.tianyi.TianyiAgent;
import com.velreren.util.Util;

/**
 * SMS pay. initPay picks the carrier agent for the SIM's operator, from the same switches that
 * enableSMSPay reads, and runs that carrier's init.
 */
public class SmspayAgent extends PayAgent {
	
	private static PayAgent subAgent = null;
	
	public static void initPay() {
		// Cleared first, so a rerun that finds no matching switch leaves no earlier agent behind.
		subAgent = null;
		int operater = Util.getOperator(context);
		// Only operators 1 and 3 have carrier agents here. 0, 2 or any other value leaves subAgent
		// null.
		if (operater == 1) {
			// CMGAME wins when both switches are true. equals is called on the result, which reads
			// "" for a missing key.
			if (Util.getSDKConfigForKey(context, "CMGAME").equals("true")) {
				InitCmgame.cmgameInit();
				subAgent = new CmgameAgent();
			} else if (Util.getSDKConfigForKey(context, "MM").equals("true")) {
				InitMm.mmInit(context.getApplication());
				subAgent = new MmAgent();
			}
		}
		else if (operater == 3) {
			// EGAME likewise wins over TIANYI.
			if (Util.getSDKConfigForKey(context, "EGAME").equals("true")) {
				InitEgame.egameInit();
				subAgent = new EgameAgent();
			} else if (Util.getSDKConfigForKey(context, "TIANYI").equals("true")) {
				InitTianyi.tianYiInit();
				subAgent = new TianyiAgent();
			}
		}
	}
	
	/**
	 * The carrier agent that initPay picked, or null when none fits (UNIPAY has no agent in this
	 * build).
	 */
	public static PayAgent getSubAgent() {
		return subAgent;
	}
}
