package com.velreren.bridge;

import com.ypy.eventbus.EventBus;

import org.json.JSONObject;

/**
 * Hands an event of the module layer to the game's scripts: it is posted on the EventBus, where
 * the scripts' host subscribes.
 */
public class JavaToGame {

    public static void sendToGame(JSONObject event) {
        // The JSONObject itself is posted, so subscribers receive it by that type.
        EventBus.getDefault().post(event);
    }
}
