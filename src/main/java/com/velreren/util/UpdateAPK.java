package com.velreren.util;

import android.app.Activity;

import java.util.Map;

/**
 * The APK update layer. This build has no updater, so it asks for no permissions.
 */
public class UpdateAPK {
	private static UpdateAPK instance = null;
	public static UpdateAPK getInstance() {
		if (instance == null) instance = new UpdateAPK();
		return instance;
	}
	
	/**
	 * Always null, like the pay and ad maps in this build.
	 */
	public Map<String, Boolean> getUpdateAPKPermissionMap(Activity context) {
		// Callers must take null to mean there are no permissions to ask for.
		return null;
	}
}
