/*
 * Lifecycle callbacks for an ad, each naming the ad by adType, adId and positionId. AdBase
 * implements every one by sending the matching AdConst.EVENT name.
 */
package com.velreren.sdk.ad;

public interface AdListener {

    /***
     *  当广告加载出错时触发
     * @param errcode 广告加载出错代码
     * @param msg 错误信息
     */
    void onError(int adType, String adId, int positionId, int errcode, String msg);

    /**
     * 广告显示给用户
     */
    void onShowed(int adType, String adId, int positionId);

    /**
     * 当广告被点击时触发
     */
    void onClicked(int adType, String adId, int positionId);

    /**
     * 当广告关闭时触发
     */
    void onClosed(int adType, String adId, int positionId);

    /**
     * 当广告激励发送时触发
     */
    void onAward(int adType, String adId, int positionId);

    /**
     * 当开屏广告跳过时触发
     */
    void onSkip(int adType, String adId, int positionId);
}
