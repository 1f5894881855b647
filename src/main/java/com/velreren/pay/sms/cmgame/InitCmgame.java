/*
 * Provides a static cmgame init entry point whose body is empty.
 */
package com.velreren.pay.sms.cmgame;

public class InitCmgame {
	public static void cmgameInit() {
	}

}
