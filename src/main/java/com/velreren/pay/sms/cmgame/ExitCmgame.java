/*
 * Offers a static exit hook that always returns false without using the activity.
 */
package com.velreren.pay.sms.cmgame;

import android.app.Activity;

public class ExitCmgame {
	
	public static boolean showExit(final Activity context){
		return false;
	}
}
