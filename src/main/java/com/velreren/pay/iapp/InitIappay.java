package com.velreren.pay.iapp;

import android.app.Activity;

/**
 * Its one entry does nothing, so callers may run it at any time.
 */
public class InitIappay {

	/**
	 * Empty body; this channel is not in this build.
	 */
	public static void iappayInit(Activity context) {
	}
}
