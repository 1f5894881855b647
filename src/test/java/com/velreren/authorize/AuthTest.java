/*
 * Tests sign-in, the installation id and the exit flow on a freshly started game screen, checking
 * both the module layer's JSON events and the Authorize layer's EventItem events that GameTestBase
 * collects. Several tests build a separate CountingAuthorize, prepared with setContext or init, so
 * that login attempts can be counted against its flags without touching the singleton.
 */
package com.velreren.authorize;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.KeyEvent;

import com.velreren.GameTestBase;
import com.velreren.demo.AppActivity;
import com.velreren.pay.PayAgent;
import com.velreren.pay.other.OtherpayAgent;
import com.velreren.util.EventItem;
import com.velreren.utils.DeviceUtils;
import com.velreren.utils.MiitUtils;
import com.velreren.utils.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class AuthTest extends GameTestBase {

    /** Authorize with the platform login counted: the build's loginSDK does nothing to see. */
    static class CountingAuthorize extends Authorize {
        /**
         * Counts loginSDK calls; nothing else in the override runs.
         */
        int logins;

        @Override
        public void loginSDK(int type) {
            logins++;
        }
    }

    private static void setAndroidId(String id) {
        // The id written here is the one the tests expect back in the login event, the uuid and
        // the installation id.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    private EventItem lastItem() {
        // Throws IndexOutOfBoundsException when no EventItem has been posted yet.
        return eventsOf(EventItem.class).get(eventsOf(EventItem.class).size() - 1);
    }

    private static AlertDialog shownDialog() {
        // Runs the tasks posted to the main looper so that a dialog shown through a post is on
        // screen before it is read.
        idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void gameScreenSignsInThroughBothLayers() throws Exception {
        // With id "a1b2c3" the login event carries userId "a1b2c3", uuid "bd_a1b2c3", and
        // UUID.getUUID returns "a1b2c3".
        setAndroidId("a1b2c3");
        AppActivity game = startGame();
        assertTrue(Authorize.getInstance().isAuthorizeInitSuccess());
        assertTrue(PayAgent.getOtherAgent() instanceof OtherpayAgent);

        // The command itself only answers code 200; the login outcome arrives afterwards as the
        // auth_login_result event.
        assertEquals(200, command("auth", "login", "{\"authType\":4}").getInt("code"));

        JSONObject event = moduleEvent("auth_login_result");
        assertEquals("auth", event.getString("module"));
        assertEquals("BaiduAuth", event.getString("sdkName"));
        assertEquals(200, event.getInt("code"));
        assertEquals("a1b2c3", event.getJSONObject("data").getString("userId"));
        assertEquals("bd_a1b2c3", event.getJSONObject("data").getString("uuid"));
        assertEquals("a1b2c3", UUID.getUUID(game));
    }

    @Test
    public void authModuleAnswersItsOtherCommands() throws Exception {
        startGame();
        JSONObject info = command("auth", "getAuthInfo", "").getJSONObject("result");
        assertEquals("BaiduAuth", info.getString("sdkName"));
        // Before any login the auth info reports status 0 and an empty uuid.
        assertEquals(0, info.getInt("authStatus"));
        assertEquals("", info.getString("uuid"));
        // Each of these four boolean commands answers code 200 with value false.
        for (String name : new String[]{"logout", "isSupportRealName", "isSupportOpenRealNameAlert", "openRealNameAlert"}) {
            JSONObject answer = command("auth", name, "");
            assertEquals(200, answer.getInt("code"));
            assertFalse(answer.getJSONObject("result").getBoolean("value"));
        }

        assertEquals(200, command("auth", "requestRealNameInfo", "").getInt("code"));
        // The command is accepted with 200, but its event reports 500.
        assertEquals(500, moduleEvent("auth_real_name_info").getInt("code"));
        assertEquals(300, command("auth", "noSuchCommand", "").getInt("code"));
    }

    @Test
    public void pendingLoginResumesOnceInitIsDone() {
        AppActivity game = startGame();
        CountingAuthorize authorize = new CountingAuthorize();
        // Only the context is set, so authorizeLoginWithType must run the init itself before it
        // records type 2 and calls loginSDK once.
        authorize.setContext(game);

        authorize.authorizeLoginWithType(2);

        assertTrue(authorize.isAuthorizeInitSuccess());
        assertTrue(authorize.isAuthorizeLogining());
        assertEquals(2, authorize.lastType);
        assertEquals(1, authorize.logins);
    }

    @Test
    public void autoLoginStartsNothingWhileInitOrLoginIsUnderWay() {
        AppActivity game = startGame();
        CountingAuthorize authorize = new CountingAuthorize();
        authorize.setContext(game);

        // While init is flagged as under way, autoLogin neither finishes an init nor starts a
        // login.
        authorize.setAuthorizeIniting(true);
        authorize.autoLoginWithType(1);
        assertFalse(authorize.isAuthorizeInitSuccess());
        assertEquals(0, authorize.logins);

        authorize.setAuthorizeIniting(false);
        authorize.setAuthorizeInitSuccess(true);
        authorize.autoLoginWithType(1);
        assertEquals(1, authorize.logins);
        // The first call started a login, so this second call finds it under way and leaves the
        // count at 1.
        authorize.autoLoginWithType(1);
        assertEquals(1, authorize.logins);
    }

    @Test
    public void enterSceneLogsInOnlyOnceAndClearsTheUserEachTime() {
        CountingAuthorize authorize = new CountingAuthorize();
        authorize.init(startGame());
        authorize.setUserID("42");
        authorize.setAuthorizeLoginSuccess(true);

        // The first scene entry answers true and logs in; the second answers false without a
        // login, yet both clear the user id.
        assertTrue(authorize.authorizeDidEnterScene(4));
        assertNull(authorize.getUserID());
        assertFalse(authorize.isAuthorizeLoginSuccess());
        assertEquals(1, authorize.logins);

        authorize.setUserID("43");
        assertFalse(authorize.authorizeDidEnterScene(4));
        assertNull(authorize.getUserID());
        assertEquals(1, authorize.logins);
    }

    @Test
    public void resultsPostTheirEventsAndSetTheirFlags() {
        startGame();
        Authorize authorize = Authorize.getInstance();
        authorize.setAuthorizeLogining(true);

        // A 200 result marks the login as succeeded and ends the logging-in state.
        authorize.authorizeFinished(200, "ok");
        assertEquals("app.authorizeFinished", lastItem().name);
        assertEquals(200, lastItem().code);
        assertEquals("ok", lastItem().description);
        assertTrue(authorize.isAuthorizeLoginSuccess());
        assertFalse(authorize.isAuthorizeLogining());

        authorize.authorizeSwitchAccountFinished(500, "failed");
        assertEquals("app.authorizeSwitchAccountFinished", lastItem().name);
        assertEquals(500, lastItem().code);
        // A failed account switch posts its event but leaves the earlier login success standing.
        assertTrue(authorize.isAuthorizeLoginSuccess());

        authorize.setUserID("42");
        authorize.authorizeExit(200, "bye");
        assertEquals("app.authorizeExit", lastItem().name);
        assertEquals("bye", lastItem().description);
        // Exit clears the login and the user but keeps init success, so no new init is needed.
        assertFalse(authorize.isAuthorizeLoginSuccess());
        assertNull(authorize.getUserID());
        assertTrue(authorize.isAuthorizeInitSuccess());
    }

    @Test
    public void installationIdIsWrittenOnceAndKeptOnLaterStarts() throws Exception {
        setAndroidId("oaid-1");
        AppActivity game = startGame();
        Authorize authorize = Authorize.getInstance();
        // With no user the uuid is "none_" plus the installation id; once user 42 is set it
        // becomes "bd_42".
        assertEquals("none_oaid-1", authorize.getUUID(""));
        authorize.setUserID("42");
        assertEquals("bd_42", authorize.getUUID(""));

        File installation = new File(DeviceUtils.getUserDataSavePath(game), "INSTALLATION");
        // The installation file holds the id with the "jiamih5_" prefix.
        assertEquals("jiamih5_oaid-1", new String(Files.readAllBytes(installation.toPath()), StandardCharsets.UTF_8));

        // A later start, on which the device-id SDK gives another id.
        clearStatic(UUID.class, "_UUID", "_saveUUID", "oaid");
        clearStatic(MiitUtils.class, "oaid");
        setAndroidId("oaid-2");
        game = startGame();
        // The second start reads the id written on the first, not the new device id.
        assertEquals("oaid-1", UUID.getUUID(game));
    }

    @Test
    public void installationIdIsRandomWhenTheDeviceGivesNoOaid() {
        setAndroidId(null);
        String id = UUID.getUUID(startGame());
        // With no device id the installation id is a generated one starting with "install-", and
        // later calls return the same value.
        assertTrue(id, id.startsWith("install-"));
        assertEquals(id, UUID.getUUID(app()));
    }

    @Test
    public void backShowsTheExitDialogAndCancelKeepsTheGame() {
        AppActivity game = startGame();

        // Back is consumed (true) and opens the exit dialog; the negative button then leaves the
        // game running and posts no EventItem.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = shownDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleMainLooper();

        assertFalse(game.isFinishing());
        assertTrue(eventsOf(EventItem.class).isEmpty());
    }

    @Test
    public void exitAlertCommandSendsAuthExitOnConfirm() throws Exception {
        startGame();
        JSONObject answer = command("auth", "showExitAlert", "");
        assertTrue(answer.getJSONObject("result").getBoolean("value"));
        // The command answers true at once, but auth_exit is sent only after the positive button
        // is clicked.
        assertNull(moduleEvent("auth_exit"));

        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();

        assertEquals(200, moduleEvent("auth_exit").getInt("code"));
    }
}
