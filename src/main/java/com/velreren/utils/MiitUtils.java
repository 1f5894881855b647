/*
 * Initialises the MSA identifier library and keeps the OAID it reports in a static field that
 * getOaid returns. The value arrives only through the listener callback, so getOaid returns null
 * until that callback has run with support and a non-null supplier.
 */
package com.velreren.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class MiitUtils {

    private static String oaid;

    public static void initMiit(Context context) {
        JLibrary.InitEntry(context);
        int errorCode = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                if (isSupport && idSupplier != null){
                    oaid = idSupplier.getOAID();
                }
            }
        });
        Log.i("Test", "errorCode = " + errorCode);
    }

    public static String getOaid() {
        return oaid;
    }
}
