/*
 * Holds the shared authorization state as public flags and profile fields, plus default hooks that
 * platform subclasses override. authorizeLoginWithType and autoLoginWithType record the type in
 * lastType and set the waiting flag, then call initSDK or loginSDK depending on the init flags.
 * initSDK replays the waiting login. Results come back through authorizeFinished,
 * authorizeSwitchAccountFinished or authorizeExit, each posting an EventItem on the EventBus. init
 * must run before anything that reads context.
 */
package com.velreren.authorize;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velreren.pay.PayAgent;
import com.velreren.pay.sms.cmgame.ExitCmgame;
import com.velreren.util.AdUtil;
import com.velreren.util.EventItem;
import com.velreren.utils.UUID;
import com.velreren.util.UpdateAPK;
import com.velreren.util.Util;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class AuthorizeBase {
	public Activity context;
	public Application application;
	
	public boolean didAutoAuthorize = false;
	public boolean getDidAutoAuthorize() {
		return didAutoAuthorize;
	}
	public void setDidAutoAuthorize(boolean didAutoAuthorize) {
		this.didAutoAuthorize = didAutoAuthorize;
	}
	
	public String authorizeTypeList = "";
	public String getAuthorizeTypeList() {
		return authorizeTypeList;
	}
	public void setAuthorizeTypeList(String authorizeTypeList) {
		this.authorizeTypeList = authorizeTypeList;
	}
	
	public boolean authorizeIniting = false;
	public boolean isAuthorizeIniting() {
		return authorizeIniting;
	}
	public void setAuthorizeIniting(boolean authorizeIniting) {
		this.authorizeIniting = authorizeIniting;
	}
	
	public boolean authorizeInitSuccess = false;
	public boolean isAuthorizeInitSuccess() {
		return authorizeInitSuccess;
	}
	public void setAuthorizeInitSuccess(boolean authorizeInitSuccess) {
		this.authorizeInitSuccess = authorizeInitSuccess;
	}
	
	public boolean authorizeLogining = false;
	public boolean isAuthorizeLogining() {
		return authorizeLogining;
	}
	public void setAuthorizeLogining(boolean authorizeLogining) {
		this.authorizeLogining = authorizeLogining;
	}
	
	public boolean authorizeLoginSuccess = false;
	public boolean isAuthorizeLoginSuccess() {
		return authorizeLoginSuccess;
	}
	public void setAuthorizeLoginSuccess(boolean authorizeLoginSuccess) {
		this.authorizeLoginSuccess = authorizeLoginSuccess;
	}
	
	public boolean waitAuthorizeLogin = false;
	public boolean isWaitAuthorizeLogin() {
		return waitAuthorizeLogin;
	}
	public void setWaitAuthorizeLogin(boolean waitAuthorizeLogin) {
		this.waitAuthorizeLogin = waitAuthorizeLogin;
	}
	
	public String nickname = null;
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public String headUrl = null;
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	
	public boolean launchFromCenter = false;
	public boolean isLaunchFromCenter() {
		return launchFromCenter;
	}
	public void setLaunchFromCenter(boolean launchFromCenter) {
		this.launchFromCenter = launchFromCenter;
	}
	
	public String userID = null;
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * Loaded from the UUID_PREFIX config key in init and may be null or empty, in which case
	 * getUUID uses the default prefix.
	 */
	public String UUIDPrefix = "";
	public String getUUIDPrefix() {
		return UUIDPrefix;
	}
	public void setUUIDPrefix(String UUIDPrefix) {
		this.UUIDPrefix = UUIDPrefix;
	}
	
	/**
	 * Filled from DEFAULT_UUID_PREFIX on first read, falling back to "none_" when the key is
	 * missing or empty; once non-empty, the config is not read again.
	 */
	public String defaultUuidPrefix = "";
	public String getDefaultUuidPrefix() {
		if (TextUtils.isEmpty(defaultUuidPrefix)) {
			defaultUuidPrefix = Util.getSDKConfigForKey(context, "DEFAULT_UUID_PREFIX");
			if (defaultUuidPrefix == null || defaultUuidPrefix.isEmpty()) {
				defaultUuidPrefix = "none_";
			}
		}
		return defaultUuidPrefix;
	}
	
	/**
	 * Joins prefix and user ID. For example, prefix "abc_" and user "42" give "abc_42"; with an
	 * empty prefix and no DEFAULT_UUID_PREFIX, the same user gives "none_42".
	 */
	public String getUUID(String token) {
		String uuidPrefix = getUUIDPrefix();
		String userID = getUserID();
		
		if (uuidPrefix == null || uuidPrefix.isEmpty()) {
			uuidPrefix = this.getDefaultUuidPrefix();
		}
		// Without a user ID, the configured UUIDPrefix is ignored and the default prefix is joined
		// to the device identifier from UUID.getUUID.
		if (userID == null || userID.isEmpty()) {
			return this.getDefaultUuidPrefix() + UUID.getUUID(context);	
		}
		
		return uuidPrefix + userID;
	}
	
	public int getMuteStatus() {
		return 0;
	}
	
	/**
	 * The login type that initSDK replays; it stays 4 until a login request records another value.
	 */
	public int lastType = 4;
	
	/**
	 * Always returns true; app.exit (code 200) is posted for listeners only when
	 * ExitCmgame.showExit reports false.
	 */
	public boolean exit() {
		boolean success = ExitCmgame.showExit(context);
        if (success == false) {
        	EventItem ei = new EventItem();
		    ei.setInfo("app.exit", 200, "");
		    EventBus.getDefault().post(ei);
        }
		return true;
	}
	
	public boolean showExit() {
		return false;
	}
	
	public boolean showLogin() {
		return false;
	}
	
	/**
	 * Unlike autoLoginWithType, this checks neither the initing nor the logining flag, so a repeat
	 * call during a running login calls loginSDK again.
	 */
	public void authorizeLoginWithType(int type) {
		lastType = type;
		this.setWaitAuthorizeLogin(true);
		this.setDidAutoAuthorize(true);
		
		// If init has not succeeded, the login is deferred: initSDK sees the waiting flag and
		// calls back here with lastType, and by then init success is set, so the second pass
		// reaches loginSDK.
		if (!this.isAuthorizeInitSuccess()) {
			this.initSDK();
		}
		else {
			this.setAuthorizeLogining(true);
			this.loginSDK(type);
		}
	}
	
	/**
	 * While initialization runs, this only records the request for initSDK to replay; while a
	 * login runs, it starts nothing new.
	 */
	public void autoLoginWithType(int type) {
		lastType = type;
		this.setWaitAuthorizeLogin(true);
		this.setDidAutoAuthorize(true);
		
		if (this.isAuthorizeIniting()) {
		}
		else if (!this.isAuthorizeInitSuccess()) {
			this.initSDK();
		}
		else if (!this.isAuthorizeLogining()) {
			this.setAuthorizeLogining(true);
			this.loginSDK(type);
		}
	}
	
	/**
	 * Clears the user and login flags, then starts an automatic login only the first time. Returns
	 * false once didAutoAuthorize is already set, which any earlier login call also causes.
	 */
	public boolean authorizeDidEnterScene(int type) {
		boolean return_value = true;
		
		this.setUserID(null);
		this.setWaitAuthorizeLogin(false);
		this.setAuthorizeLoginSuccess(false);
		
		if (!this.getDidAutoAuthorize()) {
			this.setDidAutoAuthorize(true);
			this.autoLoginWithType(type);
		}
		else {
			return_value = false;
		}
		
		return return_value;
	}
	
	/**
	 * 游戏中打开社区页面
	 * @return 如果返回 true 则已打开
	 * 如果返回 false 则社区页面未打开,继续游戏流程
	 */
	public boolean openGameCenter() {
		return false;
	}
	/**
	 * 游戏弹出快游游界面
	 * @param CP_ID 输入CP_ID
	 * @param CP_KEY 输入CP_KEY
	 * @return 如果返回 true 则已经游戏弹出快游游界面
	 * 如果返回 false 则快游游界面未打开,继续游戏流程
	 */
	public boolean openKyy(String CP_ID, String CP_KEY) {
		return false;
	}

	public void updatePlayerInfo(String level, String roleName) {
		
	}

	public void updatePlayerMoreInfo(String roleName,
	                                 String roleCTime,
	                                 String roleExp) {
		
	}
	
	public void initSDK() {
		// 如果从自己的center调用，可以直接调用这个方法
		// 可以在这里请求initSDK, 之后调用authorizeFinished
		// 如果initSDK成功，中间要填写 setAuthorizeIniting(false)
		// setAuthorizeInitSuccess(true)
		setAuthorizeIniting(false);
		setAuthorizeInitSuccess(true);
		if (this.isWaitAuthorizeLogin()) {
			this.authorizeLoginWithType(lastType);
		}
	}

	public void loginSDK(int type) {
		// 这里可以请求SDK的Login 之后调用 authorizeFinished
	}
	
	/**
	 * Clears every in-progress flag whatever the outcome. Only code 200 sets the success flags;
	 * other codes leave earlier success values unchanged before the result is broadcast.
	 */
	public void authorizeFinished(int code, String description) {
		this.setWaitAuthorizeLogin(false);
		this.setAuthorizeIniting(false);
		this.setAuthorizeLogining(false);
		
		if (code == 200) {
			this.setAuthorizeInitSuccess(true);
			this.setAuthorizeLoginSuccess(true);
		}
		
		EventItem ei = new EventItem();
		ei.setInfo("app.authorizeFinished", code, description);
		EventBus.getDefault().post(ei);
	}
	
	public void authorizeSwitchAccountFinished(int code, String description) {
		this.setWaitAuthorizeLogin(false);
		this.setAuthorizeIniting(false);
		this.setAuthorizeLogining(false);
		
		if (code == 200) {
			this.setAuthorizeInitSuccess(true);
			this.setAuthorizeLoginSuccess(true);
		}
		
		EventItem ei = new EventItem();
		ei.setInfo("app.authorizeSwitchAccountFinished", code, description);
		EventBus.getDefault().post(ei);
	}
	
	/**
	 * Local logout: the user ID and login flags are cleared, but init success is kept, so a later
	 * login goes straight to loginSDK.
	 */
	public void authorizeExit(int code, String description) {
		this.setUserID(null);
		this.setWaitAuthorizeLogin(false);
		this.setAuthorizeLogining(false);
		this.setAuthorizeLoginSuccess(false);
		
		EventItem ei = new EventItem();
		ei.setInfo("app.authorizeExit", code, description);
		EventBus.getDefault().post(ei);
	}
	
	public void initOnCreateHead(Application app) {
		this.application = app;
	}
	
	public void initOnCreateBack(Application app) {
		this.application = app;
	}
	
	public void initAttachContext(Context base) {
		
	}
	
	/**
	 * Both config reads may return null, which getUUID treats like an empty prefix.
	 */
	public void init(Activity act) {
		this.context = act;
		
		this.setUUIDPrefix(Util.getSDKConfigForKey(context, "UUID_PREFIX"));
		this.setAuthorizeTypeList(Util.getSDKConfigForKey(context, "Authorize_Type_List"));
	}
	
	public void onStart(Activity act) {
		
	}
	
	public void onRestart(Activity act) {
		
	}
	
	public void onResume(Activity act) {
		
	}
	
	public void onPause(Activity act) {
		
	}
	
	public void onStop(Activity act) {
		
	}
	
	public void onDestroy(Activity act) {
		
	}
	
	public void onNewIntent(Activity act, Intent intent) {
		
	}
	
	public void onActivityResult(Activity context, int requestCode,
			int resultCode, Intent data) {
		
	}
	
	public void onAttachedToWindow() {
		
	}
	
	public void goToSocialCenter() {
		
	}

	public void setContext(Activity context) {
		this.context = context;
	}

	/**
	 * Merges the base permissions, then the payment, update and ad maps in that order. A repeated
	 * key overwrites the earlier value, so the ad map wins on conflicts. Null maps are skipped.
	 */
	public Map<String, Boolean> getLaunchPerimissionMap(Activity context) {
		Map<String, Boolean> launchPermissionMap = new HashMap<String, Boolean>();
		
		// 我们常用的几个 Permission
		launchPermissionMap.put(Manifest.permission.READ_PHONE_STATE, true);
		launchPermissionMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, true);
		launchPermissionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		
		// Pay 需要的几个 Permission
		Map<String, Boolean> payPermissionMap = PayAgent.getPayPermissionMap(context);
		if (payPermissionMap != null) {
			for (Map.Entry<String, Boolean> entry : payPermissionMap.entrySet()) {
				launchPermissionMap.put(entry.getKey(), entry.getValue());
			}
		}
		
		// Update 需要的几个 Permission
		Map<String, Boolean> updateAPKPermissionMap = UpdateAPK.getInstance().getUpdateAPKPermissionMap(context);
		if (updateAPKPermissionMap != null) {
			for (Map.Entry<String, Boolean> entry : updateAPKPermissionMap.entrySet()) {
				launchPermissionMap.put(entry.getKey(), entry.getValue());
			}
		}
		
		// AD 需要的几个 Permission
		Map<String, Boolean> adPermissionMap = AdUtil.getAdPermissionMap(context);
		if (adPermissionMap != null) {
			for (Map.Entry<String, Boolean> entry : adPermissionMap.entrySet()) {
				launchPermissionMap.put(entry.getKey(), entry.getValue());
			}
		}
		
		return launchPermissionMap;
	}

}
