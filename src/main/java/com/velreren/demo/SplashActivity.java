/*
 * Splash screen that lets the app into AppActivity only after the launch permissions are settled.
 * onCreate calls initPermissions, which either starts the game at once or requests the permissions
 * in Authorize's launch map. The answer returns through onRequestPermissionsResult, and a refusal
 * shows a panel listing each permission's title and content. The click handler permissionOnClick
 * then asks again or, when PermissionUtils.noRequestPermission is set, opens this app's system
 * settings page. Coming back from that page runs initPermissions again, and startGame finishes
 * this activity once any path reaches it.
 */
package com.velreren.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velreren.authorize.Authorize;
import com.velreren.quickmj.baidu.R;
import com.velreren.util.PermissionUtils;

import java.util.Map;

public class SplashActivity extends Activity {

	private static final String TAG = "##SplashActivity";
	
    /**
     * Request code for the app-details settings screen. It must differ from the permission request
     * code, REQUEST_LAUNCH_PERMISSIONS_CODE, because onActivityResult retries the request only
     * when it sees this one.
     */
    private int  REQUEST_CODE_ASK_PERMISSIONS = 123;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_splash);
		
		initPermissions();
	}
	
	/**
	 * Runtime requests happen only when the device runs API 23 (M) or later and the app also
	 * targets it; otherwise the game starts directly. If the package lookup fails, targetVersion
	 * stays 0 and the direct path is taken.
	 */
	private void initPermissions() {
		int targetVersion = 0;
		try {
			final PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			targetVersion = info.applicationInfo.targetSdkVersion;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		boolean ret = false;
		
		//android 6.0动态获取权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetVersion >= Build.VERSION_CODES.M) {
			Map<String, Boolean> permissions = Authorize.getInstance().getLaunchPerimissionMap(this);
			
			// A false return starts the game now; otherwise the activity waits, and the flow
			// continues in onRequestPermissionsResult.
			ret = PermissionUtils.requestPermissions(this, permissions, PermissionUtils.REQUEST_LAUNCH_PERMISSIONS_CODE, false);
			if (ret == false) {
				startGame();
			}
		} else {
			startGame();
		}
	}
	
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, 
            int[] grantResults) {
		Log.i(TAG, "onRequestPermissionsResult:" + requestCode);
        switch (requestCode) {
            case PermissionUtils.REQUEST_LAUNCH_PERMISSIONS_CODE: {
            	// An empty permissions array means the request was interrupted, so neither the
            	// game nor the panel is shown.
            	if (permissions == null || permissions.length == 0) {
            		return;
            	}
            	
            	Map<String, Boolean> permissionMap = Authorize.getInstance().getLaunchPerimissionMap(this);
            	
            	// The grants are judged against Authorize's launch map; true starts the game, and
            	// false shows the explanation panel.
            	boolean result = PermissionUtils.onRequestPermissionsResult(this, permissions, grantResults, permissionMap);
            	if (result) {
            		startGame();
            	} else {
            		Log.i(TAG, "onRequestPermissionsResult:授权失败");
            		showPermissionView();
            	}
            	break;
            }
        }
    }
	
	@Override  
	public void onActivityResult(int requestCode, int resultCode, Intent data)  
	{  
	    // resultCode is not checked, so returning from the settings page always reruns the whole
	    // permission check from the start.
	    if (requestCode == REQUEST_CODE_ASK_PERMISSIONS){
            initPermissions();
	    }
	}

    private void startGame() {
    	Intent intent = new Intent(this, AppActivity.class);
		startActivity(intent);
		// finish() removes the splash from the back stack, so Back from AppActivity does not
		// return here.
		finish();
    }
    
    private void showPermissionView() {
    	RelativeLayout permissionRoot = findViewById(R.id.permission_view);
    	
    	// The panel is made visible before the info map is checked, so with an empty map it shows
    	// with no items.
    	permissionRoot.setVisibility(View.VISIBLE);
    	
    	Map<String, Boolean> permissions = Authorize.getInstance().getLaunchPerimissionMap(this);
    	
    	Map<String, Map<String, String>> permissionInfoMap = PermissionUtils.getPermissionInfoMap(this, permissions);
    	
    	LinearLayout permissionLayout = null;
    	LinearLayout item = null;
    	
    	if (permissionInfoMap == null || permissionInfoMap.isEmpty()) {
    		return;
    	}
    	
    	// Entries lacking either title or content are skipped; each remaining entry gets its own
    	// inflated permission_item appended to permission_info_view.
    	for (Map<String, String> value : permissionInfoMap.values()) {
    		if (value.isEmpty()) {
    			continue;
    		}
    		
    		String title = value.get("title");
    		String content = value.get("content");
    		
    		if (title == null || content == null) {
    			continue;
    		}
    		
    		permissionLayout = findViewById(R.id.permission_info_view);
    		item = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.permission_item, null);
    		
    		if (item != null) {
    			TextView titleTV = item.findViewById(R.id.text_title);
    			titleTV.setText(title);
    			
    			TextView contentTV = item.findViewById(R.id.text_content);
    			contentTV.setText(content);
    			
    			permissionLayout.addView(item);
    		}
    	}
    }
	
	@Override
	protected void onResume() {
		Log.d(TAG, "onResume");
		super.onResume();
		
	}
	
	@Override
	protected void onPause() {
		Log.d(TAG, "onPause");
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key-down events are consumed here instead of reaching the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    public void permissionOnClick(View view) {
    	Log.i(TAG, "permissionOnClick");
    	
    	RelativeLayout permissionRoot = findViewById(R.id.permission_view);
    	permissionRoot.setVisibility(View.GONE);
    	
    	LinearLayout permissInfoView = findViewById(R.id.permission_info_view);
    	// Clearing the items keeps a later showPermissionView from appending a second copy after
    	// the old ones.
    	permissInfoView.removeAllViews();
    	
    	boolean ret = false;
    	// While the flag is false the system request is made again, with a last argument of true
    	// instead of the false used in initPermissions. Once the flag is set, the app-details
    	// settings screen for this package opens, and its result comes back to onActivityResult.
    	if (PermissionUtils.noRequestPermission == false) {
			Map<String, Boolean> permissions = Authorize.getInstance().getLaunchPerimissionMap(this);
    		
    		ret = PermissionUtils.requestPermissions(this, permissions, PermissionUtils.REQUEST_LAUNCH_PERMISSIONS_CODE, true);
    		if (ret == false) {
        		startGame();
        	}
    	} else {
    		Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        	Uri uri = Uri.fromParts("package", getPackageName(), null);
        	intent.setData(uri);
        	
        	startActivityForResult(intent, REQUEST_CODE_ASK_PERMISSIONS);
    	}
    }

}
