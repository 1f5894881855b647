/*
 * Supplies a static egame init hook with an empty body.
 */
package com.velreren.pay.sms.egame;

public class InitEgame {
	
	public static void egameInit(){
	}
}
