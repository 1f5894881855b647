package com.velreren.demo;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.velreren.authorize.Authorize;
import com.velreren.pay.PayAgent;
import com.velreren.sdk.auth.BaiduAuth;
import com.velreren.sdk.base.SdkBase;
import com.velreren.sdk.config.SdkConfig;
import com.velreren.sdk.device.JiamiDevice;
import com.velreren.sdk.pay.BaiduPay;
import com.velreren.utils.MiitUtils;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Game screen: the game's scripts run here. It starts the older layer (PayAgent, Authorize) and
 * the modules of the newer one, forwards the lifecycle to them, and hands the scripts' commands
 * to the modules by name.
 */
public class AppActivity extends Activity {

	private static final String TAG = "##AppActivity";
	
	/**
	 * The modules by the name the scripts call them with. Replaced by each game screen's onCreate.
	 */
	private static Map<String, SdkBase> sdkMap = new LinkedHashMap<String, SdkBase>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		
		// The config loads before anything below can read it. A missing or broken file leaves
		// every key reading "".
		SdkConfig.getInstance().load(this);
		// The OAID must be known before the installation id is first made.
		MiitUtils.initMiit(this);
		
		PayAgent.initAgent(this);
		Authorize.getInstance().init(this);
		
		// Each screen gets a new map, so the modules it holds are bound to this activity and not
		// to an earlier one.
		sdkMap = new LinkedHashMap<String, SdkBase>();
		sdkMap.put("auth", new BaiduAuth());
		sdkMap.put("device", new JiamiDevice());
		sdkMap.put("pay", new BaiduPay());
		// LinkedHashMap keeps the insertion order, so modules start, resume, pause and stop as
		// auth, device, pay.
		for (SdkBase sdk : sdkMap.values()) {
			sdk.onCreate(this);
		}
	}
	
	/**
	 * The scripts' entry into the modules: the module's doCommand result as JSON text, or "" for a
	 * module that this build lacks.
	 */
	public static String doCommand(String module, String command, String data) {
		// A module name that is not in the map answers "". Before the first onCreate the map is
		// empty, so every call answers "".
		SdkBase sdk = sdkMap.get(module);
		if (sdk == null) {
			return "";
		}
		try {
			// Null or empty data reads as an empty object. Malformed JSON, or any exception from
			// the module, also answers "".
			JSONObject dataObject = (data == null || data.isEmpty()) ? new JSONObject() : new JSONObject(data);
			return sdk.doCommand(module, command, dataObject).toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	@Override
	protected void onResume() {
		Log.d(TAG, "onResume");
		super.onResume();
		Authorize.getInstance().onResume(this);
		PayAgent.onResume(this);
		for (SdkBase sdk : sdkMap.values()) {
			sdk.onResume(this);
		}
	}
	
	@Override
	protected void onPause() {
		Log.d(TAG, "onPause");
		super.onPause();
		Authorize.getInstance().onPause(this);
		for (SdkBase sdk : sdkMap.values()) {
			sdk.onPause(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");
		// Modules stop before super.onDestroy, while the activity has not yet finished its own
		// teardown.
		for (SdkBase sdk : sdkMap.values()) {
			sdk.onDestroy(this);
		}
		super.onDestroy();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		for (SdkBase sdk : sdkMap.values()) {
			sdk.onConfigurationChanged(newConfig);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts the exit flow: Authorize's exit answers false when it leaves that to showExit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!Authorize.getInstance().exit()) {
				Authorize.getInstance().showExit();
			}
			// Back is always consumed, so the activity never closes on the key directly.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
