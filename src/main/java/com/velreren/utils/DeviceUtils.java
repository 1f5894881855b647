/*
 * Static helpers that query the device, installed packages, network, SIM, clipboard and
 * preferences, and build a per-app data directory path. Most methods read system services fresh on
 * each call and keep no state of their own. getUserDataSavePath combines the SdkConfig
 * "dataSaveDir" setting with the storage permission and API level to choose and create a base
 * directory. getUDID delegates to UUID, which keeps its installation file under that path.
 * callService is gated by hanSimCard, and openMarketApp by isApplicationExist, before either
 * launches an intent.
 */
package com.velreren.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.velreren.sdk.config.SdkConfig;
import com.velreren.util.PermissionUtils;

import java.io.File;
import java.util.Map;

public class DeviceUtils {
    /**
     * Returns true only when the package manager finds the package. A null context, a null or
     * empty name, or a NameNotFoundException all give false. GET_ACTIVITIES also asks for the
     * activity list, but only the success of the lookup is used.
     */
    public static boolean isApplicationExist(Context context, String packageName) {
        boolean bResult = false;
        if (context == null
            || packageName == null
            || packageName.equals(""))
        {
            return bResult;
        }

        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            bResult = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return bResult;
    }

    public static boolean openMarketApp (Context context, String packageUrl, String packageName) {
        // Launches nothing and returns false when the target package is not installed or the URL
        // is null.
        if (!isApplicationExist(context,packageName) || packageUrl == null) {
            return false;
        }

        Uri uri = Uri.parse(packageUrl);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from a non-Activity context without this flag throws.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (packageName != null) {
            it.setPackage(packageName);
        }
        context.startActivity(it);

        return true;
    }

    /**
     * Returns the calling app's versionName. It returns an empty string when the context, package
     * manager or package name is missing, when the lookup fails, or when versionName is null.
     */
    public static String getVersionName(Context context){
        String version = "";
        try {
            if (context == null
                || context.getPackageManager() == null
                || context.getPackageName() == null
                || context.getPackageName().equals("")) {
                return version;
            }

            PackageInfo pi=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pi != null && pi.versionName != null) {
                version=pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Uses the same guards as getVersionName, but falls back to 0 instead of an empty string.
     */
    public static int getVersionCode(Context ctx) {
        int versionCode = 0;
        try {
            if (ctx == null
                    || ctx.getPackageManager() == null
                    || ctx.getPackageName() == null
                    || ctx.getPackageName().equals("")) {
                return versionCode;
            }
            PackageInfo pi=ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            if (pi != null) {
                versionCode = pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Classifies the active network. It returns -1 when no network is active and 1 for Wi-Fi. For
     * mobile it returns 2, 3 or 4 by subtype group, with LTE alone giving 4. Any other network
     * type, or a mobile subtype in none of the lists, falls through to 0. For example, a mobile
     * connection with subtype HSPA returns 3.
     */
    public static int getApnType(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (info == null) {
            return -1;
        }

        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = info.getSubtype();
            if (nSubType == TelephonyManager.NETWORK_TYPE_1xRTT
                || nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                || nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                || nSubType == TelephonyManager.NETWORK_TYPE_IDEN) {
                return 2;
            }
            else if (nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
                || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B
                || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSUPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EHRPD
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSPAP) {
                return 3;
            }
            else if (nSubType == TelephonyManager.NETWORK_TYPE_LTE)
            {
                return 4;
            }

        }

        return 0;
    }

    /**
     * Returns 0 on API 23+ without phone permission, before the TelephonyManager is touched.
     */
    public static int getOperator(Context mContext) {
        /*	0为未知,1为中国移动,2为中国联通,3为中国电信	*/
        boolean havePhonePermission = PermissionUtils.getPhonePermissionIsGranted(mContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !havePhonePermission) {
            return 0;
        }

        TelephonyManager statusManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // The first pass matches getSimOperator by exact string equality, so a code that is not
        // exactly one of the listed strings leaves operator at 0.
        String IMSI = statusManager.getSimOperator();
        int operator = 0;
        if (IMSI != null && IMSI.length() > 0) {
            if (IMSI.equals("46000") || IMSI.equals("46002") || IMSI.equals("46007") || IMSI.equals("898600"))
                operator = 1;
            else if (IMSI.equals("46001") || IMSI.equals("46006"))
                operator = 2;
            else if (IMSI.equals("46003") || IMSI.equals("46005"))
                operator = 3;
        }

        // This second pass runs only when the first pass found nothing. It matches the subscriber
        // id by prefix instead. READ_PHONE_STATE is checked again because getSubscriberId needs
        // it, and any exception is caught and leaves 0.
        if (operator == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mContext.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return operator;
            }
            try {
                IMSI = statusManager.getSubscriberId();
                if (IMSI != null) {
                    if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007"))
                        operator = 1;
                    else if (IMSI.startsWith("46001") || IMSI.startsWith("46006"))
                        operator = 2;
                    else if (IMSI.startsWith("46003") || IMSI.startsWith("46005"))
                        operator = 3;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return operator;
    }

    /**
     * Returns false and does nothing when hanSimCard reports no SIM. Otherwise it starts either
     * ACTION_CALL or ACTION_DIAL, chosen by the API level and the CALL_PHONE check, and returns
     * true.
     */
    public static boolean callService(Activity activity , String phoneNumber){
        if (!hanSimCard(activity)) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_DENIED) {
            Intent intent  = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:"+phoneNumber));
            activity.startActivity(intent);
        }else {
            Intent intent  = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:"+phoneNumber));
            activity.startActivity(intent);
        }
        return true;
    }

    public static String getDeviceName(){
        return Build.MODEL;
    }

    /**
     * Builds "model|osRelease|width*height", for example "MODEL|13|1080*2400". A non-null argument
     * must be an Activity, because it is cast to reach the window manager. With null, the
     * resolution part is formatted as the text null.
     */
    public static String getDeviceInfo(Context activity){
        String deviceInfo = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        String resolution = null;
        if (activity != null){
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity)activity).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            resolution=displayMetrics.widthPixels+"*"+displayMetrics.heightPixels;
        }

        deviceInfo = String.format("%s|%s|%s",deviceInfo,osVersion,resolution);
        return deviceInfo;
    }

    private static Map<String,Object> sdkConfigMap;

    /**
     * Builds a path ending in .data_secure plus an optional dataSaveDir subfolder taken from the
     * SDK game config. On API 29+, or without storage permission, the base is the app-specific
     * external files dir. Otherwise the base is the shared external storage root when mounted,
     * even read-only, and the internal files dir when not.
     */
    public static String getUserDataSavePath(Context mContext) {
        String status = Environment.getExternalStorageState();
        String subDir = "";
        String dataSaveDir = SdkConfig.getInstance().getGameConfig("dataSaveDir");
        if (dataSaveDir != null && dataSaveDir.length() > 0) {
            subDir = dataSaveDir + File.separator;
        }

        String savePath = "";
        File dir = null;
        boolean haveStoragePermission = PermissionUtils.getStoragePermissionIsGranted(mContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !haveStoragePermission ) {
            dir = mContext.getExternalFilesDir("");
            savePath = dir + File.separator + ".data_secure"
                    + File.separator + subDir;
        } else {
            if (Environment.MEDIA_MOUNTED.equals(status) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(status)) {
                // sd卡阿
                savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".data_secure"
                        + File.separator + subDir;
            } else {
                // 内存储存阿
                savePath = mContext.getFilesDir() + File.separator + ".data_secure"
                        + File.separator + subDir;
            }

        }

        // If the directory is missing and mkdirs fails, the path falls back to the internal files
        // dir root, without .data_secure or the subfolder. For example, with dataSaveDir "game1"
        // on API 29+, the result is <externalFilesDir>/.data_secure/game1/ with a trailing
        // separator.
        if (savePath != null && !savePath.isEmpty()) {
            File dirFile = new File(savePath);
            if (!dirFile.exists()) {
                if (!dirFile.mkdirs()) {
                    savePath =  mContext.getFilesDir() + File.separator;
                }
            }
        }

        return savePath;
    }

    /**
     * appType 1 requests sensor-driven landscape and 2 requests fixed portrait. Any other value
     * leaves the orientation unchanged, and the method returns true in every case.
     */
    public static boolean setOrientation(Activity mContext, int appType) {
        if(appType == 1) {
            // 横版
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if(appType == 2){
            // 竖版
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        return true;
    }

    /**
     * 获取UUID
     */
    public static String getUDID(Context mContext) {
        // UUID.getUUID caches its result across calls. A null result becomes the literal string
        // "null".
        String _uuidString = UUID.getUUID(mContext);
        if (_uuidString == null) {
            _uuidString = "null";
        }
        return _uuidString;
    }

    /**
     * Divides by display density and adds 0.5 before truncating, which rounds to nearest for
     * non-negative input. For example, 45px at density 3.0 gives 15, and 47px gives 15.67 + 0.5 =
     * 16.17, truncated to 16.
     */
    public static int pxToDp(Context activity, float pxValue) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获得imei
     */
    public static String getIMEI(Context mContext) {
        TelephonyManager telephonyManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Returns an empty string without READ_PHONE_STATE on API 23+. A SecurityException from
        // getDeviceId also leaves the empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mContext.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String ret = "";
        try {
            ret = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            // From Android 10 on, only privileged apps may read the device id.
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Any failure while reading the label is caught and leaves an empty string.
     */
    public static String getAppName(Context activity){
        String appName="";
        try {
            PackageManager pm = activity.getPackageManager();
            ApplicationInfo appInfo = activity.getApplicationInfo();
            appName = String.valueOf(pm.getApplicationLabel(appInfo));
        }catch (Throwable e){
            e.printStackTrace();
        }
        return appName;
    }

    public static String getAppPackageName(Context activity){
        return activity.getPackageName();
    }

    /**
     * Posts the toast to the UI thread so callers on any thread can use it. It returns true
     * without waiting for the toast to appear.
     */
    public static boolean toast(final Activity context, final String toast) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
            }
        });
        return true;
    }

    /**
     * The clipboard write is handed to the UI thread. True is returned whether or not the write
     * has happened yet.
     */
    public static boolean copyString(final Activity activity, final String value){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("copy", value));
            }
        });

        return true;
    }

    /**
     * Concatenates the text form of every clip item with no separator, so items "ab" and "cd" give
     * "abcd". An empty clipboard gives an empty string.
     */
    public static String getPasteString(Context activity) {
        ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String pasteString = "";
        if (clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();
            int count = clip.getItemCount();
            for (int i=0; i<count; i++) {
                ClipData.Item item = clip.getItemAt(i);
                pasteString += item.coerceToText(activity);
            }
        }

        return pasteString;
    }

    public static String getSharedPreferencesForKey(Context activity, String key, String defaultValue) {
        // Both preference helpers use the private "jm_sdk_manager" file, so values written by
        // setSharedPreferencesForKey are read back here.
        SharedPreferences preferences = activity.getSharedPreferences("jm_sdk_manager", Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);

    }

    public static boolean setSharedPreferencesForKey(Context activity, String key, String value) {
        SharedPreferences preferences = activity.getSharedPreferences("jm_sdk_manager", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously. Its result is not checked, so true is returned even if the
        // write fails.
        editor.commit();
        return true;
    }

    /**
     * Requires a non-empty string: substring(0, 1) throws on "". For example, "login" becomes
     * "Login".
     */
    public static String upperCaseFirstChar(String origin) {
        return origin.substring(0, 1).toUpperCase()
                + origin.substring(1);
    }

    /**
     * A null or empty channelId gives 0. A non-numeric value makes parseInt throw
     * NumberFormatException.
     */
    public static int getChannelId() {
        String channelIdString = SdkConfig.getInstance().getGameConfig("channelId");
        if (channelIdString == null || TextUtils.equals(channelIdString, "")) {
            return 0;
        }
        return Integer.parseInt(channelIdString);
    }

    /**
     * Reports a SIM as present unless its state is ABSENT or UNKNOWN, so states such as
     * PIN_REQUIRED count as present.
     */
    public static boolean hanSimCard(Context activity) {
        Log.i("DeviceUtils", "hanSimCard");
        TelephonyManager tm =
                ( TelephonyManager )activity.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        // 根据状态进行相关业务操作
        Log.i("DeviceUtils", "hanSimCard simState = " + simState);
        boolean bResult = true;
        if (simState == TelephonyManager.SIM_STATE_ABSENT
                || simState == TelephonyManager.SIM_STATE_UNKNOWN){
            bResult = false;
            Log.i("DeviceUtils", "hanSimCard false");
        }

        Log.i("DeviceUtils", "hanSimCard true");
        return bResult;
    }

    /**
     * Works like isApplicationExist but requests no extra package flags. It returns whether the
     * lookup produced a PackageInfo.
     */
    public static boolean isAppExsit(Context context, String pkgname) {
        if (context == null || pkgname == null || pkgname.equals("")) {
            return false;
        }

        PackageInfo pi=null;
        try {
            pi = context.getPackageManager().getPackageInfo(pkgname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi != null;
    }

}
