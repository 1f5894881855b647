/*
 * Declares the ad calls a module can offer; each ad is addressed by its type, id and position id,
 * except clearAllAd.
 */
package com.velreren.sdk.base;

import org.json.JSONObject;

public interface IAd
{
    public void loadAndShowAd(int adType, String adId, int positionId, JSONObject uiInfo);
    public void clearAd(int adType, String adId, int positionId);
    public void clearAllAd();
    public void setAdVisible(int adType, String adId, int positionId, boolean visible);
}
