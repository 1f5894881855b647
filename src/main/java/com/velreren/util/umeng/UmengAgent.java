/*
 * Its static init takes the application and a secret, but the method body is empty.
 */
package com.velreren.util.umeng;

import android.app.Application;

public class UmengAgent {

    public static void init(Application application, String secret) {

    }
}
