/*
 * Android Handler subclass that keeps the activity from its constructor or setActivity in one
 * static field, shared by every instance.
 */
package com.velreren.pay.sms.mm;

import android.app.Activity;
import android.os.Handler;

public class IAPHandler extends Handler {
	private static Activity context;
	
	public IAPHandler(Activity context)
	{
		super();
		IAPHandler.context = context;
	}
	
	public static void setActivity(Activity context){
		IAPHandler.context = context;
	}

}
