/*
 * Logs error messages through Log.e under the fixed tag "DLog".
 */
package com.velreren.utils;

import android.util.Log;

public class DLog {

    private static final String TAG = "DLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
