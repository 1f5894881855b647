/*
 * Routes ad commands arriving as a command name plus JSON parameters to per-type hooks, and turns
 * ad lifecycle callbacks into outgoing events. doCommand reads adType, adId and positionId from
 * the parameters and calls loadAndShowAd, clearAd, setAdVisible or clearAllAd. The first three map
 * the integer adType onto one of seven protected hooks. Those hooks are empty here, so a subclass
 * overrides the ones it supports. Each AdListener callback packs the ad's identity into a JSON
 * object and hands it to the inherited sendEvent under a name from AdConst.EVENT. onCreate must
 * run before a subclass reads mUiInfo or mMainView, because both are only set there.
 */
package com.velreren.sdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.velreren.sdk.base.IAd;
import com.velreren.sdk.base.SdkBase;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdBase extends SdkBase implements IAd, AdListener {

    public static final String SPLASH_RESULT = "splashResult";
    public static final String SPLASH_ALL_ARGS = "splashAllArgs";

    /**
     * The ordinals line up with the integer codes the switches below use: Native is 1, RewardVideo
     * is 5 (handled by the Video hooks) and NativeBanner is 7, while the first constant is 0,
     * which no switch handles.
     */
    enum AdType {
        UNKOWN,
        Native,
        Interstitial,
        Banner,
        NativeTemplate,
        RewardVideo,
        Splash,
        NativeBanner
    }

    /**
     * Empty until a subclass fills it. It is null before onCreate.
     */
    protected UiInfo mUiInfo = null;

    /**
     * Null before onCreate. Afterwards it holds the activity's content frame, into which
     * subclasses can place ad views.
     */
    protected ViewGroup mMainView = null;

    /**
     * Stays null until setSplashListener is called. Nothing in this class invokes it.
     */
    protected AdListener splashListener = null;

    @Override
    public void onCreate(Activity context) {
        super.onCreate(context);

        mUiInfo = new UiInfo();
        // android.R.id.content is the ViewGroup that holds the activity's own layout, so the
        // window must already exist when onCreate runs.
        mMainView = context.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    @Override
    public JSONObject doCommand(String host, String cmd, JSONObject params) throws JSONException {
        // The object returned by the parent is reused as the response, and code and result are
        // added to it below.
        JSONObject execResult = super.doCommand(host, cmd, params);
        // 300 survives only for a command none of the four cases match. For example,
        // SET_AD_USER_PROTOCOL_AGREE_STATE reaches the default branch and is answered with code
        // 300.
        int code = 300;
        // Always sent empty. No case here writes into it.
        JSONObject result = new JSONObject();
        // cmd must be non-null, since a switch on a null String throws NullPointerException.
        switch (cmd) {
            case AdConst.CMD.LOAD_AND_SHOW_AD:
                // The opt readers fall back to defaults when a key is missing: adType becomes 0,
                // adId "" and uiInfo null. An absent adType therefore matches no type and does
                // nothing, yet the response still reports 200.
                loadAndShowAd(
                        params.optInt("adType")
                        , params.optString("adId")
                        , params.optInt("positionId")
                        , params.optJSONObject("uiInfo")
                );
                // 200 only records that the command was dispatched. The hook runs synchronously,
                // and whether the ad actually loads is not reflected in the code.
                code = 200;
                break;
            case AdConst.CMD.CLEAR_AD:
                clearAd(
                        params.optInt("adType")
                        , params.optString("adId")
                        , params.optInt("positionId")
                );
                code = 200;
                break;
            case AdConst.CMD.CLEAR_ALL_AD:
                // The base clearAllAd is empty, so nothing is cleared unless a subclass overrides
                // it.
                clearAllAd();
                code = 200;
                break;
            case AdConst.CMD.SET_AD_VISIBLE:
                // A missing "visible" key reads as false, so omitting it hides the ad.
                setAdVisible(
                        params.optInt("adType")
                        , params.optString("adId")
                        , params.optInt("positionId")
                        , params.optBoolean("visible")
                );
                code = 200;
                break;
            default:
                break;
        }
        // putOpt replaces any "code" or "result" the parent may already have put into the
        // response.
        execResult.putOpt("code", code);
        execResult.putOpt("result", result);
        return execResult;
    }

    @Override
    public void loadAndShowAd(int adType, String adId, int positionId, JSONObject uiInfo) {
        // For example, adType 2 reaches loadAndShowInterstitial. Any value outside 1 to 7 is
        // silently ignored.
        switch (adType) {
            case 1:
                loadAndShowNative(adId, positionId, uiInfo);
                break;
            case 2:
                loadAndShowInterstitial(adId, positionId, uiInfo);
                break;
            case 3:
                loadAndShowBanner(adId, positionId, uiInfo);
                break;
            case 4:
                loadAndShowNativeTemplate(adId, positionId, uiInfo);
                break;
            case 5:
                loadAndShowVideo(adId, positionId, uiInfo);
                break;
            case 6:
                loadAndShowSplash(adId, positionId, uiInfo);
                break;
            case 7:
                loadAndShowNativeBanner(adId, positionId, uiInfo);  //原生横幅广告
                break;
            default:
                break;
        }
    }

    /**
     * The default does nothing. The same holds for every per-type hook below, so unsupported types
     * fail silently rather than reporting an error.
     */
    protected void loadAndShowNative(String adId, int positionId, JSONObject uiInfo) {
    }

    protected void loadAndShowInterstitial(String adId, int positionId, JSONObject uiInfo) {
    }

    protected void loadAndShowBanner(String adId, int positionId, JSONObject uiInfo) {
    }

    protected void loadAndShowNativeTemplate(String adId, int positionId, JSONObject uiInfo) {
    }

    protected void loadAndShowVideo(String adId, int positionId, JSONObject uiInfo) {
    }

    protected void loadAndShowSplash(String adId, int positionId, JSONObject uiInfo) {
    }

    protected void loadAndShowNativeBanner(String adId, int positionId, JSONObject uiInfo) {
    }

    @Override
    public void clearAd(int adType, String adId, int positionId) {
        // Uses the same 1 to 7 mapping as loadAndShowAd, so the type codes must stay in step
        // across the three switches.
        switch (adType) {
            case 1:
                clearNative(adId, positionId);
                break;
            case 2:
                clearInterstitial(adId, positionId);
                break;
            case 3:
                clearBanner(adId, positionId);
                break;
            case 4:
                clearNativeTemplate(adId, positionId);
                break;
            case 5:
                clearVideo(adId, positionId);
                break;
            case 6:
                clearSplash(adId, positionId);
                break;
            case 7:
                clearNativeBanner(adId, positionId);
                break;
            default:
                break;
        }
    }

    @Override
    public void clearAllAd() {
    }

    protected void clearNative(String adId, int positionId) {
    }

    protected void clearInterstitial(String adId, int positionId) {
    }

    protected void clearBanner(String adId, int positionId) {
    }

    protected void clearNativeTemplate(String adId, int positionId) {
    }

    protected void clearVideo(String adId, int positionId) {
    }

    protected void clearSplash(String adId, int positionId) {
    }

    protected void clearNativeBanner(String adId, int positionId) {
    }

    @Override
    public void setAdVisible(int adType, String adId, int positionId, boolean visible) {
        // Uses the same type mapping again. The visible flag is passed through unchanged.
        switch (adType) {
            case 1:
                setNativeVisible(adId, positionId, visible);
                break;
            case 2:
                setInterstitialVisible(adId, positionId, visible);
                break;
            case 3:
                setBannerVisible(adId, positionId, visible);
                break;
            case 4:
                setNativeTemplateVisible(adId, positionId, visible);
                break;
            case 5:
                setVideoVisible(adId, positionId, visible);
                break;
            case 6:
                setSplashVisible(adId, positionId, visible);
                break;
            case 7:
                setNativeBannerVisible(adId, positionId, visible);
                break;
            default:
                break;
        }
    }

    protected void setNativeVisible(String adId, int positionId, boolean visible) {
    }

    protected void setInterstitialVisible(String adId, int positionId, boolean visible) {
    }

    protected void setBannerVisible(String adId, int positionId, boolean visible) {
    }

    protected void setNativeTemplateVisible(String adId, int positionId, boolean visible) {
    }

    protected void setVideoVisible(String adId, int positionId, boolean visible) {
    }

    protected void setSplashVisible(String adId, int positionId, boolean visible) {
    }

    protected void setNativeBannerVisible(String adId, int positionId, boolean visible) {
    }


    @Override
    public void onError(int adType, String adId, int positionId, int errcode, String msg) {
        // putOpt skips null values, so when adId is null the event payload carries no adId key at
        // all.
        JSONObject adinfo = new JSONObject();
        try {
            adinfo.putOpt("adType", adType);
            adinfo.putOpt("adId", adId);
            adinfo.putOpt("positionId", positionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback's own errcode and msg become the event's code and message. The success
        // callbacks below instead always send 200 and an empty message.
        sendEvent(AdConst.EVENT.EVENT_AD_ERROR, errcode, adinfo, msg);
    }

    @Override
    public void onShowed(int adType, String adId, int positionId) {
        JSONObject adinfo = new JSONObject();
        try {
            adinfo.putOpt("adType", adType);
            adinfo.putOpt("adId", adId);
            adinfo.putOpt("positionId", positionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Like the clicked, closed, award and skip callbacks, this builds the same three-field
        // payload and differs only in the event name.
        sendEvent(AdConst.EVENT.EVENT_AD_SHOWED, 200, adinfo, "");
    }

    @Override
    public void onClicked(int adType, String adId, int positionId) {
        JSONObject adinfo = new JSONObject();
        try {
            adinfo.putOpt("adType", adType);
            adinfo.putOpt("adId", adId);
            adinfo.putOpt("positionId", positionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(AdConst.EVENT.EVENT_AD_CLICKED, 200, adinfo, "");
    }

    @Override
    public void onClosed(int adType, String adId, int positionId) {
        JSONObject adinfo = new JSONObject();
        try {
            adinfo.putOpt("adType", adType);
            adinfo.putOpt("adId", adId);
            adinfo.putOpt("positionId", positionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(AdConst.EVENT.EVENT_AD_CLOSED, 200, adinfo, "");
    }

    @Override
    public void onAward(int adType, String adId, int positionId) {
        JSONObject adinfo = new JSONObject();
        try {
            adinfo.putOpt("adType", adType);
            adinfo.putOpt("adId", adId);
            adinfo.putOpt("positionId", positionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(AdConst.EVENT.EVENT_AD_AWARD, 200, adinfo, "");
    }

    @Override
    public void onSkip(int adType, String adId, int positionId) {
        JSONObject adinfo = new JSONObject();
        try {
            adinfo.putOpt("adType", adType);
            adinfo.putOpt("adId", adId);
            adinfo.putOpt("positionId", positionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(AdConst.EVENT.EVENT_AD_SKIP, 200, adinfo, "");
    }

    /**
     * Replaces any earlier listener. Passing null clears it.
     */
    public void setSplashListener(AdListener splashListener) {
        this.splashListener = splashListener;
    }
}
