/*
 * Static helpers that drive the Android runtime-permission flow from a map of permission name to
 * whether it is required. The caller passes this map to requestPermissions with isConfirm false
 * first. It then passes the same map to onRequestPermissionsResult from the activity callback, and
 * may call requestPermissions again with isConfirm true to re-ask only the required ones.
 * getPermissionInfoMap and getPermissionGroup turn required permissions into per-group info for
 * display. The static noRequestPermission flag is shared state, set once a required permission is
 * denied with "don't ask again".
 */
package com.velreren.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限申请辅助类
 * */
public class PermissionUtils {
    /**
     * Request codes handed to ActivityCompat.requestPermissions; the system echoes the code back
     * in the activity's result callback so the caller can tell which request is being answered.
     */
    public static final int REQUEST_LAUNCH_PERMISSIONS_CODE = 100;
    public static final int REQUEST_CAMERA_PERMISSION_CODE = 101;
    public static final int REQUEST_PHONE_PERMISSION_CODE = 102;
    public static final int REQUEST_STORAGE_PERMISSION_CODE = 103;

    private static final String TAG = "PermissionUtils";
    //标记是否选中以后不再提示权限设置
    public static boolean noRequestPermission = false;

    /**
     * 申请权限
     *@param permissionsId  权限ID与是否必要的映射
     *@param requestCode  requestCode
     *@param isConfirm  是否是权限后续询问，首次为false
     *@return true: 已申请权限，false: 没有申请权限
     * */
    public static boolean requestPermissions(Activity activity, Map<String,Boolean> permissionsId, int requestCode, boolean isConfirm) {
        boolean isNeedGetPermission = false;
        // A null or empty map issues no request and returns false.
        if(permissionsId == null || permissionsId.isEmpty()) return isNeedGetPermission;

        // 进行权限请求
        List<String> lackedPermission = new ArrayList<>();//请求队列
        // The order of the requested array follows the map's entrySet iteration order.
        for(Map.Entry<String, Boolean> entry:permissionsId.entrySet()){
            String permissionKey = entry.getKey();
            Boolean value = entry.getValue();//是否是必要权限
            //不重复添加同一个权限到请求队列中
            if (!isPermissionInList(lackedPermission, permissionKey)){
                // 检查权限是否已授予
                int ret = ActivityCompat.checkSelfPermission(activity, permissionKey);
                if (ret != PackageManager.PERMISSION_GRANTED) { // 该权限未授予
                    // On a follow-up pass only required permissions are re-asked. For example,
                    // with {CAMERA:true, RECORD_AUDIO:false}, both denied and isConfirm true, only
                    // CAMERA is requested. On the first pass both would be.
                    if(isConfirm && !value){ //非第一次进行权限询问，跳过非必要权限
                        Log.i(TAG, "requestPermissions 不申请非必要权限：" + permissionKey);
                        continue;
                    }else{
                        lackedPermission.add(permissionKey);
                        Log.i(TAG, "requestPermissions 需要申请权限：" + permissionKey);
                    }
                }
            }
        }

        // True means a system dialog was started and the answer arrives later through the activity
        // callback, not that anything was granted.
        if (lackedPermission.size() != 0) {
            Log.i(TAG, "requestPermissions 需要申请权限数量：" + lackedPermission.size());
            String[] temp = new String[lackedPermission.size()];
            lackedPermission.toArray(temp);
            ActivityCompat.requestPermissions(activity, temp, requestCode);
            isNeedGetPermission = true;
        }
        return isNeedGetPermission;
    }

    /**
     * Linear equals scan; permissionId must be non-null, and an empty list returns false.
     */
    public static boolean isPermissionInList(List<String> permissionsList, String permissionId) {
        if (permissionsList.size() > 0) {
            for (int i = 0; i < permissionsList.size(); i++) {
                String object = permissionsList.get(i);
                if (permissionId.equals(object)) {
                    return true;
                }
            }
        }
        return false;
    }

    //申请权限
    public static boolean requestPermission(Activity activity,String permission,int requestCode) {
        // The meaning matches requestPermissions: true when a request was issued and the result is
        // pending, false when the permission was already granted.
        boolean isNeedGetPermission = true;
        int ret = ActivityCompat.checkSelfPermission(activity, permission);
        if (ret != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG,"requestPermission 申请权限："+permission);
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }else{
            isNeedGetPermission = false;
        }
        return isNeedGetPermission;
    }

    //权限验证，存在未通过的必要权限时返回false
    public static boolean onRequestPermissionsResult(Activity activity,String[] permissions, int[] grantResults, Map<String,Boolean> permissionsId) {
        boolean validResult = true;
        // Scans results in order, skips granted and optional entries, and stops at the first
        // denied required permission. Every denied permission in the array must be a key of
        // permissionsId, because its Boolean value is unboxed.
        for (int i = 0; i < grantResults.length; i++) { //如果存在未通过的权限
            int grantResult = grantResults[i];
            if(grantResult == PackageManager.PERMISSION_GRANTED) //通过
                continue;
            else{ //未通过
                //跳过非必要权限
                if(!permissionsId.get(permissions[i])){
                    continue;
                }
                //检查是否勾选了不再提示
                //true:授权失败
                //false:授权失败，并且选了不再提示
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,permissions[i])) {
                    // Right after a denial, shouldShowRequestPermissionRationale returning false
                    // means "don't ask again" was chosen. Nothing here resets the flag, so once
                    // set it stays true for the life of the process.
                    noRequestPermission = true;//标记不再申请权限
                    //用户选中了“不再提示”不再申请权限
                    Log.i(TAG,"授权失败，并且选了不再提示:"+permissions[i]);
                }else{
                    Log.i(TAG,"授权失败:"+permissions[i]);
                }
                // Because of the break, later results are never examined, so the flag reflects
                // only the first denied required permission.
                validResult = false;
                break;
            }
        }
        return validResult;
    }

    //查看权限信息
    public static Map<String,Map<String,String>> getPermissionInfoMap(Context context,Map<String,Boolean> permissionsId){
        // Stays null, rather than becoming an empty map, when the input is empty or no group
        // yields info.
        Map<String,Map<String,String>> permissionInfoMap = null;
        if(permissionsId == null || permissionsId.isEmpty()) return permissionInfoMap;
        for(Map.Entry<String, Boolean> entry:permissionsId.entrySet()) {
            String permissionId = entry.getKey();
            Boolean value = entry.getValue();//是否是必要权限
            if(!value) //跳过非必要权限
                continue;
            // Permissions in one group collapse to a single key; for example, required
            // READ_CALENDAR and WRITE_CALENDAR both map to the CALENDAR group.
            String group = getPermissionGroup(permissionId); //查找权限分组ID
            Map<String, String> permissionMap = Util.getPermissionInfo(context, group);
            if(permissionMap!=null){ //存在权限信息
                if(permissionInfoMap == null)
                    permissionInfoMap = new HashMap<>();
                // The first info map found for a group is kept, and later permissions of the same
                // group are ignored.
                if(permissionInfoMap.get(group)==null){ //同一个分组的权限信息只添加一次
                    permissionInfoMap.put(group,permissionMap);
                }
            }
        }
        return permissionInfoMap;
    }

    /**
     * 获取权限分组
     * @param permissionId 权限ID
     * @return String 权限所属分组
     * */
    public static String getPermissionGroup(String permissionId) {
        // Permissions not matched below return their own name as the group, so the lookup in
        // getPermissionInfoMap falls back to the raw permission string.
        String group = permissionId;
        if(Manifest.permission.READ_CALENDAR.equals(permissionId) || Manifest.permission.WRITE_CALENDAR.equals(permissionId)){
            group = "android.permission-group.CALENDAR";
        } else if (Manifest.permission.CAMERA.equals(permissionId)) {
            group = "android.permission-group.CAMERA";
        } else if (Manifest.permission.READ_CONTACTS.equals(permissionId) ||
            Manifest.permission.WRITE_CONTACTS.equals(permissionId) || Manifest.permission.GET_ACCOUNTS.equals(permissionId)) {
            group = "android.permission-group.CONTACTS";
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissionId) || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissionId)) {
            group = "android.permission-group.LOCATION";
        } else if (Manifest.permission.RECORD_AUDIO.equals(permissionId)) {
            group = "android.permission-group.MICROPHONE";
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permissionId) || Manifest.permission.CALL_PHONE.equals(permissionId) ||
            Manifest.permission.READ_CALL_LOG.equals(permissionId) || Manifest.permission.WRITE_CALL_LOG.equals(permissionId) ||
            "com.android.voicemail.permission.ADD_VOICEMAIL".equals(permissionId) || Manifest.permission.USE_SIP.equals(permissionId) ||
                Manifest.permission.PROCESS_OUTGOING_CALLS.equals(permissionId)) {
            group = "android.permission-group.PHONE";
        } else if (Manifest.permission.BODY_SENSORS.equals(permissionId)) {
            group = "android.permission-group.SENSORS";
        } else if (Manifest.permission.SEND_SMS.equals(permissionId) ||
            Manifest.permission.RECEIVE_SMS.equals(permissionId) || Manifest.permission.READ_SMS.equals(permissionId) ||
            Manifest.permission.RECEIVE_WAP_PUSH.equals(permissionId) || Manifest.permission.RECEIVE_MMS.equals(permissionId)) {
            group = "android.permission-group.SMS";
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissionId) ||
            Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissionId)) {
            group = "android.permission-group.STORAGE";
        }
        return group;
    }

    //判断SD卡读写权限
    public static boolean getStoragePermissionIsGranted(Context context){
        //获取读写SD卡权限，返回值为状态值
        boolean isReadGranted = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        boolean isWriteGranted = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        // Storage counts as granted only when both read and write are granted; either one missing
        // gives false.
        if(!isReadGranted||!isWriteGranted) {
            return false;
        }
        return true;
    }

    //判断手机信息权限
    public static boolean getPhonePermissionIsGranted(Context context){
        //获取读取手机信息权限，返回值为状态值
        boolean isPhone = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
        // Only READ_PHONE_STATE is checked, not the other permissions that getPermissionGroup
        // places in the PHONE group.
        if(!isPhone) {
            return false;
        }
        return true;
    }
}
