/*
 * Holds an ad's layout, given as fractions of the screen, together with display options read from
 * a JSON object, and converts the fractions into a pixel Rect. getRect(Activity) measures the
 * display and hands the size to getRect(int, int). That method places the ad with x measured from
 * the left edge and y measured upward from the bottom edge.
 */
package com.velreren.sdk.ad;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import org.json.JSONObject;

//界面UI参数类
public class UiInfo {
    /**
     * A fraction of the screen width, so 0.5 means half as wide as the screen. heightScale is the
     * matching fraction of the screen height.
     */
    private double widthScale;
    private double heightScale;
    private double xScale;
    /**
     * The gap between the ad's bottom and the screen's bottom, as a fraction of the screen height.
     * It is not a distance from the top.
     */
    private double yScale;
    private String adStyleInfo;
    private boolean needClose;
    private boolean isShowLastAd;
    private int refreshTime;

    /**
     * All fields keep Java defaults (zero, false and null). getRect then yields an empty rect at
     * the bottom edge: on a 1920-pixel-tall screen, top and bottom are both 1920.
     */
    public UiInfo() {

    }

    public UiInfo(JSONObject uiInfo) {
        parsingUiInfo(uiInfo);
    }


    /**
     * A null argument leaves every field unchanged. Otherwise all eight fields are overwritten.
     * Missing keys give NaN for the doubles, "" for the style, false for the flags and 0 for
     * refreshTime. A NaN scale casts to 0 in getRect.
     */
    public void parsingUiInfo(JSONObject uiInfo) {
        if (uiInfo == null) {
            return;
        }
        setWidthScale(uiInfo.optDouble("widthScale"));
        setHeightScale(uiInfo.optDouble("heightScale"));
        setxScale(uiInfo.optDouble("xScale"));
        setyScale(uiInfo.optDouble("yScale"));
        setAdStyleInfo(uiInfo.optString("adStyleInfo"));
        setNeedClose(uiInfo.optBoolean("needClose"));
        setIsShowLastAd(uiInfo.optBoolean("isShowLastAd"));
        setRefreshTime(uiInfo.optInt("refreshTime"));

    }

    public void setWidthScale(double widthScale) {
        this.widthScale = widthScale;
    }

    public void setHeightScale(double heightScale) {
        this.heightScale = heightScale;
    }

    public void setxScale(double xScale) {
        this.xScale = xScale;
    }

    public void setyScale(double yScale) {
        this.yScale = yScale;
    }

    public void setAdStyleInfo(String adStyleInfo) {
        this.adStyleInfo = adStyleInfo;
    }

    public void setNeedClose(boolean needClose) {
        this.needClose = needClose;
    }

    public void setIsShowLastAd(boolean isShowLastAd) {
        this.isShowLastAd = isShowLastAd;
    }

    public double getWidthScale() {
        return widthScale;
    }

    public double getHeightScale() {
        return heightScale;
    }

    public double getxScale() {
        return xScale;
    }

    public double getyScale() {
        return yScale;
    }

    public String getAdStyleInfo() {
        return adStyleInfo;
    }

    public boolean getNeedClose() {
        return needClose;
    }

    public boolean getIsShowLastAd() {
        return isShowLastAd;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getRefreshTime() {
        return this.refreshTime;
    }

    public Rect getRect(Activity context) {
        int width = 0, height = 0;
        DisplayMetrics dm = new DisplayMetrics();
        // From API 17, getRealMetrics includes the system bars, so the rect is computed against
        // the full physical display. Older devices use getMetrics, which reports the smaller app
        // area.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            context.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        width = dm.widthPixels;
        height = dm.heightPixels;
        return getRect(width, height);
    }

    /**
     * Example on a 1080x1920 screen with widthScale 1.0, heightScale 0.1 and both offsets 0: width
     * is 1080, height is 192, x is 0 and y is 1920 - 0 - 192 = 1728. That gives rect (0, 1728,
     * 1080, 1920), a full-width strip along the bottom.
     */
    public Rect getRect(int screenWidth, int screenHeight) {
        //计算广告位置
        int width = (int) (screenWidth * widthScale);
        int height = (int) (screenHeight * heightScale);

        int x = (int) (screenWidth * xScale);
        // The whole expression is evaluated as a double and truncated once, so rounding error is
        // not added twice.
        int y = (int) (screenHeight - screenHeight * yScale - screenHeight * heightScale);

        Rect rect = new Rect();

        rect.left = x;
        // right and bottom are built from the already truncated width and height, so the rect's
        // size matches them exactly.
        rect.right = x + width;
        rect.top = y;
        rect.bottom = y + height;
        return rect;
    }

}
