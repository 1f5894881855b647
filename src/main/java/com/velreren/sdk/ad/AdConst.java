/*
 * Holds the string names of the commands AdBase.doCommand switches on and the event names its
 * callbacks emit through sendEvent.
 */
package com.velreren.sdk.ad;

public interface AdConst {
    interface CMD {
        String LOAD_AND_SHOW_AD = "loadAndShowAD";
        String CLEAR_AD = "clearAD";
        String SET_AD_VISIBLE = "setADVisible";
        String CLEAR_ALL_AD = "clearAllAD";

        /**
         * AdBase.doCommand has no case for this name, so there it gets the default code 300.
         */
        String SET_AD_USER_PROTOCOL_AGREE_STATE = "setAdUserProtocolAgreeState";
    }

    interface EVENT {
        String EVENT_AD_CLICKED = "ad_clicked";
        String EVENT_AD_SHOWED = "ad_showed";
        String EVENT_AD_CLOSED = "ad_closed";
        String EVENT_AD_ERROR = "ad_error";
        String EVENT_AD_AWARD = "ad_award";
        String EVENT_AD_SKIP = "ad_skip";
    }
}
