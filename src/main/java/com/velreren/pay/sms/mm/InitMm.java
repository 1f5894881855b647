/*
 * Exposes a static mm init hook that takes an Application; its body is empty.
 */
package com.velreren.pay.sms.mm;

import android.app.Application;

public class InitMm {

    public static void mmInit(Application context){
    }
}
