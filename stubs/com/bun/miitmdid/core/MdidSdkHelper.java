package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.supplier.IdSupplier;

/**
 * Stand-in for the device-id SDK, which can't be had here: the OAID it gives is the device's
 * Settings.Secure.ANDROID_ID, and ids are unsupported when the device has none. It answers the
 * listener at once and returns 0.
 */
public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        final String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        boolean supported = !TextUtils.isEmpty(androidId);
        listener.OnSupport(supported, supported ? new IdSupplier() {
            @Override
            public String getOAID() {
                return androidId;
            }
        } : null);
        return 0;
    }
}
