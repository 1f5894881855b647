/*
 * Adapts the shared authorization base to the DKPlatform SDK. init stores the activity, sets up
 * the other-payment agent, then starts SDK initialization. showExit sends the exit prompt through
 * the SDK and then ExitCmgame. The resume and pause hooks forward to the SDK's statistics calls.
 * The login flags live in AuthorizeBase, and initSDK marks them successful so that a waiting login
 * request is replayed.
 */
package com.velreren.authorize;

import android.app.Activity;
import android.util.Log;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.velreren.pay.PayAgent;
import com.velreren.pay.other.OtherpayAgent;
import com.velreren.pay.sms.cmgame.ExitCmgame;
import com.velreren.util.EventItem;
import com.ypy.eventbus.EventBus;

import org.json.JSONObject;

public class Authorize extends AuthorizeBase {
	private static Authorize instance = null;
	/**
	 * Created lazily on the first call; setInstance replaces it, so every later getInstance
	 * returns the replacement.
	 */
	public static Authorize getInstance() {
		if (instance == null) instance = new Authorize();
		return instance;
	}
	public static void setInstance(Authorize instance) {
        Authorize.instance = instance;
    }
	
	/**
	 * Overrides the base exit, which shows the ExitCmgame prompt and returns true; this version
	 * does nothing and returns false.
	 */
	public boolean exit() {
		return false;
	}
	
	/**
	 * Returns true at once; the dialog and any shutdown run later on the UI thread.
	 */
	public boolean showExit() {
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				DKPlatform.getInstance().bdgameExit(context,new IDKSDKCallBack(){  
			          
					@Override  
			        public void onResponse(String response) {  
						// Only when ExitCmgame.showExit returns false does the app post app.exit
						// with code 200, finish the activity and end the process.
						boolean success = ExitCmgame.showExit(context);
				        if (success == false) {
				        	EventItem ei = new EventItem();
						    ei.setInfo("app.exit", 200, "");
						    EventBus.getDefault().post(ei);
						    context.finish();
						    System.exit(0);
				        }
					}
		          
				});
			}
		});
		return true;
	}
	
	public void initSDK() {

		IDKSDKCallBack initcompletelistener = new IDKSDKCallBack() {  
            @Override  
            public void onResponse(String response) {  
                try {  
                    JSONObject object = new JSONObject(response);  
                    int functionCode = object.getInt("function_code");  
                    // The nested bdgameInit runs only for function_code 5001; any other code, or a
                    // response that is not JSON or lacks the key, is ignored apart from the
                    // printed stack trace.
                    if (functionCode == 5001) {  
                        DKPlatform.getInstance().bdgameInit(context,new IDKSDKCallBack(){  
				            
		                    @Override  
	        			    public void onResponse(String response) {  
		                    	Log.i("GameMainActivity","bggameInit success");
	        			    }  
	                    }
				        );
					}
                } catch (Exception e) {  
                    e.printStackTrace();  
                }  
            }  
        };
						
	  
	    DKPlatform.getInstance().init(context, true, DKPlatformSettings.SdkMode.SDK_PAY,  
	            initcompletelistener);  

		// These flags are set right after init is requested, before the listener runs, so a
		// waiting authorizeLoginWithType finds init successful and goes straight to loginSDK
		// instead of calling back here.
		setAuthorizeIniting(false);
		setAuthorizeInitSuccess(true);
		if (this.isWaitAuthorizeLogin()) {
			this.authorizeLoginWithType(lastType);
		}
	}
	
	/**
	 * super.init must run first because it stores context, which initSDK passes to the SDK.
	 */
	public void init(Activity context) {
		super.init(context);
		
		OtherpayAgent.initPay();
		
		OtherpayAgent oa = new OtherpayAgent();
		oa.init();
		PayAgent.setOtherAgent(oa);
		
		this.initSDK();
	}
	
	public void onResume(Activity context) {
		DKPlatform.getInstance().resumeBaiduMobileStatistic(context);
	}
	
	public void onPause(Activity context) {
		DKPlatform.getInstance().pauseBaiduMobileStatistic(context);
	}

}
