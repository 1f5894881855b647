package com.velreren;

import android.Manifest;
import android.app.Application;

import com.duoku.platform.single.DKPlatform;
import com.velreren.authorize.Authorize;
import com.velreren.demo.AppActivity;
import com.velreren.pay.PayAgent;
import com.velreren.pay.wechat.WechatpayAgent;
import com.velreren.sdk.config.SdkConfig;
import com.velreren.util.PermissionUtils;
import com.velreren.utils.MiitUtils;
import com.velreren.utils.UUID;
import com.ypy.eventbus.EventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test as a new start of the app: Robolectric keeps the app's static state between
 * tests, so what a process would start without is cleared here. Subscribes to the EventBus in the
 * place of the game's scripts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected final List<Object> events = new ArrayList<>();

    @Before
    public void newProcess() throws Exception {
        Authorize.setInstance(null);
        PermissionUtils.noRequestPermission = false;
        PayAgent.setLuaOrderId("");
        WechatpayAgent.setIsCharging(false);
        WechatpayAgent.setDidLogin(false);
        WechatpayAgent.setOrderData(null);
        DKPlatform.setPayStatus(DKPlatform.PAY_STATUS_CLOSED);
        // These fields have no setters, so reflection writes them. Null needs them to be reference
        // types.
        clearStatic(UUID.class, "_UUID", "_saveUUID", "oaid");
        clearStatic(MiitUtils.class, "oaid");
        // Registered last, so only what is posted after the resets is recorded.
        EventBus.getDefault().register(this);
    }

    @After
    public void unsubscribe() {
        // Without this the bus would keep earlier test instances and feed them later events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * An Object parameter receives every posted type, so JSONObject, EventItem and EventPay all
     * land here in posting order.
     */
    public void onEvent(Object event) {
        events.add(event);
    }

    protected static void clearStatic(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // A static field takes null as its target object.
            field.set(null, null);
        }
    }

    /** Sets a key of the config's game section, as another build's config would. */
    protected static void setGameConfig(String key, String value) throws Exception {
        // startGame reloads the file through onCreate, which replaces mConfig, so set keys after
        // it. A config with no "game" section makes getJSONObject throw.
        Field config = SdkConfig.class.getDeclaredField("mConfig");
        config.setAccessible(true);
        ((JSONObject) config.get(SdkConfig.getInstance())).getJSONObject("game").put(key, value);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void grantLaunchPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The game screen, as the splash opens it once the launch permissions are granted. */
    protected static AppActivity startGame() {
        grantLaunchPermissions();
        // setup runs create, start and resume, so every module sees onCreate and onResume.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    protected static JSONObject command(String module, String command, String data) throws Exception {
        // doCommand answers "" for an unknown module or an error, and parsing "" throws here.
        return new JSONObject(AppActivity.doCommand(module, command, data));
    }

    protected <T> List<T> eventsOf(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object event : events) {
            if (type.isInstance(event)) {
                found.add(type.cast(event));
            }
        }
        return found;
    }

    /** The last module event with this key, or null. */
    protected JSONObject moduleEvent(String eventKey) {
        // The loop keeps overwriting, so the latest match wins.
        JSONObject found = null;
        for (JSONObject event : eventsOf(JSONObject.class)) {
            if (eventKey.equals(event.optString("eventKey"))) {
                found = event;
            }
        }
        return found;
    }
}
