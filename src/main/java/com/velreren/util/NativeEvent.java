/*
 * Defines string event names and integer result codes as public constants for use across the
 * program. Most names take a dotted group-and-action form, grouped as app, share, push, update,
 * upload, ad and recorder events.
 */
package com.velreren.util;

public class NativeEvent {

	/**
	 * App exit, authorization, scene and social-center names use the 'app.' prefix; the network
	 * status name shares this declaration but uses 'on.'.
	 */
	public static final String // app 相关
		EVENT_APP_EXIT                                  = "app.exit",
		EVENT_APP_AUTHORIZE_EXIT 	                	= "app.authorizeExit",
		EVENT_APP_AUTHORIZE_FINISHED 					= "app.authorizeFinished",
		EVENT_APP_AUTHORIZE_SWITCHACCOUNT_FINISHED 											= "app.authorizeSwitchAccountFinished",
		EVENT_APP_ENTER_SCENE                              = "app.enterScene", // 通知 lua 应用场景
		EVENT_APP_GOTOSOCIALCENTER                     	= "app.socialCenter", //通知lua 打开社交中心
		EVENT_NETWORK_STATUS                       		= "on.network_status";

	/**
	 * Share and invite result names are all prefixed 'on.', one for share and one each for QQ and
	 * WeChat invites.
	 */
	public static final String // 分享相关
			EVENT_SHARE_RESULT                          = "on.share_result",
			EVENT_QQ_INVITE_RESULT                      = "on.qq_invite_result",
			EVENT_WX_INVITE_RESULT                      = "on.wx_invite_result";

	/**
	 * Push alias and tag operation names, each 'push.' plus the operation; the weighted tag
	 * variants have their own add, delete and get names.
	 */
	public static final String
		PUSH_SET_ALIAS                             = "push.set_alias",
		PUSH_ADD_ALIAS                             = "push.add_alias",
		PUSH_DELETE_ALIAS                          = "push.delete_alias",
		PUSH_ADD_TAGS                              = "push.add_tags",
		PUSH_DELETE_TAGS                           = "push.delete_tags",
		PUSH_ADD_WEIGHTED_TAGS                     = "push.add_weighted_tags",
		PUSH_DELETE_WEIGHTED_TAGS                  = "push.delete_weighted_tags",
		PUSH_GET_TAGS                              = "push.get_tags",
		PUSH_GET_WEIGHTED_TAGS                     = "push.get_weighted_tags";

	/**
	 * Three distinct int result codes (200 success, 201 cancel, 500 failed), so a result can be
	 * compared against each with ==.
	 */
	public static final int
		CODE_SUCCESS = 200,
		CODE_CANCEL = 201,
		CODE_FAILED = 500;
	/**
	 * Update flow names cover the no-update and info responses, then download start, progress,
	 * pause, finish and fail; EVENT_UPDATE_UMENG is prefixed 'app.' rather than 'update.'.
	 */
	public static final String// 更新相关
			EVENT_UPDATE_NOT 								= "update.not",
            EVENT_UPDATE_RESPONDEINFO 						= "update.respondeInfo",
			EVENT_UPDATE_DOWNLOAD_START 					= "update.downloadStart",
			EVENT_UPDATE_DOWNLOAD_UPDATE_PROGRESS 			= "update.downloadUpdateProgress",
			EVENT_UPDATE_DOWNLOAD_PAUSE 					= "update.downloadPause",
			EVENT_UPDATE_DOWNLOAD_FINISHED 					= "update.downloadFinished",
			EVENT_UPDATE_DOWNLOAD_FAIL 						= "update.downloadFail",
			EVENT_UPDATE_UMENG 								= "app.update_umeng";
	
	/**
	 * Single name for the head upload event, under the 'profile.' prefix.
	 */
	public static final String// 上传图片
			EVENT_UPLOADHEAD 								= "profile.uplaodHead";

	/**
	 * Ad names join 'ad.' with the format and state for banner, interstitial, native, native
	 * express, video and the separate tt video set, which adds a skipped state. The two recorder
	 * names share this declaration but use the 'recorder.' prefix.
	 */
	public static final String // 广告 相关
		EVENT_AD_BANNERLOADED                   		= "ad.bannerLoaded", //通知lua Banner加载成功
		EVENT_AD_BANNERCLICKED                  		= "ad.bannerClicked",//通知lua Banner广告被点击
		EVENT_AD_BANNERSHOWED                   		= "ad.bannerShowed", //通知lua Banner广告展示成功
		EVENT_AD_BANNERCLOSED                   		= "ad.bannerClosed", //通知lua Banner广告被关闭

		EVENT_AD_INTERSTITIALLOADED             		= "ad.interstitialLoaded", //通知lua 插屏广告加载成功
		EVENT_AD_INTERSTITIALCLICKED            		= "ad.interstitialClicked",//通知lua 插屏广告被点击
		EVENT_AD_INTERSTITIALSHOWED             		= "ad.interstitialShowed", //通知lua 插屏广告展示成功
		EVENT_AD_INTERSTITIALCLOSED             		= "ad.interstitialClosed", //通知lua 插屏广告被关闭

		EVENT_AD_NATIVECLICKED                  		= "ad.nativeClicked",//通知lua 原生广告被点击
		EVENT_AD_NATIVESHOWED                   		= "ad.nativeShowed", //通知lua 原生广告展示成功
		EVENT_AD_NATIVECLOSED                   		= "ad.nativeClosed", //通知lua 原生广告被关闭
		EVENT_AD_NATIVELOADED                   		= "ad.nativeLoaded", //通知lua 原生广告加载成功

		EVENT_AD_NATIVEEXPRESSLOADED            		= "ad.nativeExpressLoaded", //通知lua 原生模板广告加载成功
		EVENT_AD_NATIVEEXPRESSCLICKED           		= "ad.nativeExpressClicked",//通知lua 原生模板广告被点击
		EVENT_AD_NATIVEEXPRESSSHOWED            		= "ad.nativeExpressShowed", //通知lua 原生模板广告展示成功
		EVENT_AD_NATIVEEXPRESSCLOSED            		= "ad.nativeExpressClosed", //通知lua 原生模板广告被关闭

		EVENT_AD_VIDEOLOADED                    		= "ad.videoLoaded",  //通知lua 视频广告加载成功
		EVENT_AD_VIDEOCLICKED                   		= "ad.videoClicked", //通知lua 视频广告被点击
		EVENT_AD_VIDEOSHOWED                    		= "ad.videoShowed",  //通知lua 视频广告播放开始
		EVENT_AD_VIDEOPLAYEND                   		= "ad.videoPlayEnd", //通知lua 视频广告播放结束
		EVENT_AD_VIDEOCLOSED                    		= "ad.videoClosed",  //通知lua 视频广告被关闭
		
		EVENT_TT_AD_VIDEOLOADED                    		= "ad.ttvideoLoaded",  //通知lua 穿山甲视频广告加载成功
		EVENT_TT_AD_VIDEOCLICKED                   		= "ad.ttvideoClicked", //通知lua 穿山甲视频广告被点击
		EVENT_TT_AD_VIDEOSHOWED                    		= "ad.ttvideoShowed",  //通知lua 穿山甲视频广告播放开始
		EVENT_TT_AD_VIDEOPLAYEND                   		= "ad.ttvideoPlayEnd", //通知lua 穿山甲视频广告播放结束
		EVENT_TT_AD_VIDEOCLOSED                    		= "ad.ttvideoClosed",  //通知lua 穿山甲视频广告被关闭
		EVENT_TT_AD_VIDEOSKIPED                    		= "ad.ttvideoSkiped",  //通知lua 穿山甲跳过视频广告
		
		RECORD_START_EVENT                              = "recorder.recordStart",
		RECORD_FINISH_EVENT                             = "recorder.recordFinish";// 语音
	
}
