/*
 * A lazily made singleton holds the parsed config; load fills it from the assets, and
 * getGameConfig and getSdkConfig read from it, so lookups made before load, or after a failed
 * load, see the empty object it starts with.
 */
package com.velreren.sdk.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The config in the app's assets: a "game" section, and a section per module named after the
 * module's class. A missing file, section or key reads as "".
 */
public class SdkConfig {

    private static final String CONFIG_FILE = "sdk_config.json";
    private static final String GAME_SECTION = "game";

    private static SdkConfig instance = null;

    private JSONObject mConfig = new JSONObject();

    public static SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    public void load(Context context) {
        try {
            InputStream in = context.getAssets().open(CONFIG_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // Copies the asset in 4096-byte chunks until read returns -1 at the end of the stream.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            // mConfig is replaced only once the UTF-8 text parses, so bad JSON keeps the object
            // already held.
            mConfig = new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    public String getGameConfig(String key) {
        return getSdkConfig(GAME_SECTION, key);
    }

    public String getSdkConfig(String section, String key) {
        JSONObject sectionObject = mConfig.optJSONObject(section);
        // optJSONObject gives null both for a missing section and for a section that is not an
        // object.
        if (sectionObject == null) {
            return "";
        }
        // optString gives "" for a missing key and the text form of a non-string value.
        return sectionObject.optString(key);
    }
}
