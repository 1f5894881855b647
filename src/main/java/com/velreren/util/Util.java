package com.velreren.util;

import android.content.Context;

import com.velreren.quickmj.baidu.R;
import com.velreren.sdk.config.SdkConfig;
import com.velreren.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class Util {
	
	public static int getChannelID(Context context) {
		return DeviceUtils.getChannelId();
	}
	
	/**
	 * 0为未知,1为中国移动,2为中国联通,3为中国电信
	 */
	public static int getOperator(Context context) {
		return DeviceUtils.getOperator(context);
	}
	
	/**
	 * A key of the config's game section; "" when it is absent, so callers may call equals on it.
	 */
	public static String getSDKConfigForKey(Context context, String key) {
		return SdkConfig.getInstance().getGameConfig(key);
	}
	
	/**
	 * Title and content that explain a permission group, or null for a group with no text.
	 */
	public static Map<String, String> getPermissionInfo(Context context, String group) {
		int title;
		int content;
		// The constant comes first, so a null group returns null instead of throwing.
		if ("android.permission-group.PHONE".equals(group)) {
			title = R.string.permission_phone_title;
			content = R.string.permission_phone_content;
		} else if ("android.permission-group.STORAGE".equals(group)) {
			title = R.string.permission_storage_title;
			content = R.string.permission_storage_content;
		} else {
			return null;
		}
		// A new map each call, with "title" and "content" resolved in the current locale.
		Map<String, String> info = new HashMap<String, String>();
		info.put("title", context.getString(title));
		info.put("content", context.getString(content));
		return info;
	}
}
