/*
 * Offers a static tianyi init hook whose body is empty.
 */
package com.velreren.pay.sms.tianyi;

public class InitTianyi {

	public static void tianYiInit(){
	}
}
