/*
 * Presents a static ad API of init, load, show, clear and visibility calls, keyed by ad id and
 * position id; every void method has an empty body. The value-returning methods give fixed
 * results: getAdPermissionMap gives null, isSpecifyPhone true, getIsHasSdk false, and each clear
 * method true except clearVideo, which gives false. No ad is shown and no state is kept between
 * calls.
 */
package com.velreren.util;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import java.util.Map;

public class AdUtil {
	
	static public void init(Activity context, FrameLayout frameLayout){
		
	}

	public static void initSDk(Application application) {
		
	}

	/**
	 * Returns null, so a caller must check for null before reading entries from the map.
	 */
	static public Map<String, Boolean> getAdPermissionMap(Activity context) {
		return null;
	}
		
	/**
	 * Returns true whatever the device or context.
	 */
	static public boolean isSpecifyPhone(){
		return true;
	}
	

	public static boolean getIsHasSdk() {
		return false;
	}
	

	
	/**
	 * The combined load-and-show entry does not call loadNative or showNative; the call has no
	 * effect.
	 */
	public static void loadAndShowNative(String adId, int positionId, float widthScale, float heightScale, float x, float y,
			String str, boolean clickClose, boolean showLastAd) {
	}



	static public void loadNative(String adId, int positionId, boolean showLastAd){
	}
	static public void showNative(String adId, int positionId, float widthScale, float heightScale, float x, float y, String str, boolean clickClose){
	}
	static public boolean clearNative(String adId, int positionId){
		return true;
	}
	static public void setNativeVisible(int positionId, boolean visible){
	}
	
	public static void loadAndShowNativeExpress(String adId, int positionId, float widthScale, float heightScale, float x, float y, boolean clickClose, boolean showLastAd) {
		
	}



	static public void loadNativeExpress(String adId, int positionId, boolean showLastAd){
	}
	
	static public void showNativeExpress(String adId, int positionId, float widthScale, float heightScale, float x, float y, boolean clickClose){
	}
	
	static public boolean clearNativeExpress(String adId, int positionId){
		return true;
	}
	
	static public void setNativeExpressVisible(int positionId, boolean visible){
	}

	static public void loadAndShowBanner(String adId, int positionId, float widthScale, float heightScale, float x, float y, boolean clickClose){
	}
	
	static public void loadBanner(String adId, int positionId){
	}
	
	static public void showBanner(int positionId, float width, float height, float x, float y){
	}
	
	static public boolean clearBanner(String adId, int positionId){
		return true;
	}
	
	static public void setBannerVisible(int positionId, boolean visible){
	}

	static public void loadAndShowInterstitial(String adId, int positionId){
	}
	
	static public void loadInterstitial(String adId, int positionId){
	}
	
	static public void showInterstitial(String adId, int positionId){
	}

	static public boolean clearInterstitial(String adId, int positionId){
		return true;
	}
	
	static public void loadAndShowVideo(String adId, int positionId){
	}

	static public void loadVideo(String adId, int positionId){
	}
	
	static public void showVideo(String adId, int positionId){
	}
	
	/**
	 * Unlike every other clear method here, this one reports false.
	 */
	static public boolean clearVideo(String adId, int positionId){
		return false;
	}
	
	static public void loadAndShowTTVideo(String adId, int positionId){
	}

	static public void loadTTVideo(String adId, int positionId){
	}
	
	static public void showTTVideo(String adId, int positionId){
	}
	
	static public boolean clearTTVideo(String adId, int positionId){
		return true;
	}
	
	public static void clearAll() {
	}

	public static void onDestroy() {
	}
	
	public static void setAdUserProtocolState(boolean enabled) {
	}
}
