/*
 * Exercises the device module as the game's scripts reach it. command("device", name, json)
 * returns a JSON answer, and the tests check the value in its result. Events the module sends on
 * its own, such as network changes, screen sizes and picked images, are read back through
 * moduleEvent. Shadow connectivity, telephony, clipboard and storage state is set before each
 * call. The picker tests follow ImagePickerActivity from the intent the camera command starts,
 * through an album or camera result, to the scaled and saved image path sent to the game. That
 * includes a picker rebuilt from saved state and a save folder that can't be created.
 */
package com.velreren.sdk.device;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.velreren.GameTestBase;
import com.velreren.demo.AppActivity;
import com.velreren.sdk.camera.ImagePickerActivity;
import com.velreren.utils.DeviceUtils;
import com.velreren.utils.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class DeviceTest extends GameTestBase {

    private static Object value(String command, String data) throws Exception {
        JSONObject answer = command("device", command, data);
        // Every command must answer with code 200. The value is read with opt, so a missing value
        // comes back as null instead of throwing.
        assertEquals(command, 200, answer.getInt("code"));
        return answer.getJSONObject("result").opt("value");
    }

    private static void setNetwork(Activity activity, NetworkInfo info) {
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    /**
     * Builds a connected, available network of the given type and subtype. Wifi uses subtype 0.
     */
    private static NetworkInfo network(int type, int subType) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType, true,
                NetworkInfo.State.CONNECTED);
    }

    @Test
    public void deviceCommandsAnswerWithThisDevicesValues() throws Exception {
        AppActivity game = startGame();
        // Wifi is set before the queries so getApnType sees an active network; wifi answers 1.
        setNetwork(game, network(ConnectivityManager.TYPE_WIFI, 0));
        DisplayMetrics metrics = game.getResources().getDisplayMetrics();

        assertEquals("3.15.3", value("getVersionName", ""));
        assertEquals(31503, value("getVersionCode", ""));
        assertEquals("com.velreren.quickmj.baidu", value("getAppPackageName", ""));
        assertEquals("QuickMJ", value("getAppName", ""));
        assertEquals(10, value("getChannelId", ""));
        assertEquals(UUID.getUUID(game), value("getUDID", ""));
        String path = (String) value("getUserDataSavePath", "");
        // The save path sits under the app's external files folder, and asking for it also creates
        // the directory.
        assertEquals(game.getExternalFilesDir("") + "/.data_secure/quickmj/", path);
        assertTrue(new File(path).isDirectory());
        // Model, release and pixel size joined by "|" and "*". For example, a 480 by 800 screen
        // would end in "480*800".
        assertEquals(Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + metrics.widthPixels + "*" + metrics.heightPixels,
                value("getDeviceInfo", ""));
        assertEquals(Build.MODEL, value("getDeviceName", ""));
        assertEquals(1, value("getApnType", ""));
        // IMEI and operator are checked only for a code-200 answer here; their values are tested
        // further down.
        value("getIMEI", "");
        value("getOperator", "");

        // setSharedPreferencesForKey takes key and value as JSON. On read, deValue is the fallback
        // when the key is absent.
        value("setSharedPreferencesForKey", "{\"key\":\"level\",\"value\":\"7\"}");
        assertEquals("7", value("getSharedPreferencesForKey", "{\"key\":\"level\",\"deValue\":\"1\"}"));
        assertEquals(true, value("copyString", "{\"text\":\"room 42\"}"));
        // The clipboard write and the toast are posted to the main looper, so the looper is run
        // before reading them back.
        idleMainLooper();
        assertEquals("room 42", value("getPasteString", ""));
        assertEquals(true, value("toast", "{\"msg\":\"hello\"}"));
        idleMainLooper();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // Orientation 2 requests portrait on the game screen.
        assertEquals(true, value("setOrientation", "{\"orientation\":2}"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        assertEquals(true, value("isApplicationExist", "{\"appPkg\":\"com.velreren.quickmj.baidu\"}"));
        assertEquals(false, value("isApplicationExist", "{\"appPkg\":\"com.example.none\"}"));
        // Empty data still answers code 200, with false as the value.
        assertEquals(false, value("isApplicationExist", ""));
        // A market package that isn't installed makes openMarketApp answer false.
        assertEquals(false, value("openMarketApp", "{\"appPkg\":\"market://details?id=x\",\"marketPkg\":\"com.example.none\"}"));

        TelephonyManager telephony = game.getSystemService(TelephonyManager.class);
        // With no SIM the call command answers false. With a ready SIM it opens the dialler on a
        // tel: URI and does not place the call.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals(false, value("callService", "{\"phoneNumber\":\"10086\"}"));
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        assertEquals(true, value("callService", "{\"phoneNumber\":\"10086\"}"));
        Intent dial = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());

        // The camera command answers true at once; the picker tests below check the activity it
        // starts.
        assertEquals(true, value("camera", "{\"imageType\":1}"));
    }

    @Test
    public void networkAndScreenChangesAreSentUntilTheGameScreenCloses() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity game = controller.get();
        setNetwork(game, network(ConnectivityManager.TYPE_WIFI, 0));

        // The broadcast goes through the application, and the receiver runs on the main looper, so
        // the looper is idled before the event is read.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleMainLooper();
        JSONObject network = moduleEvent("device_network_change");
        assertEquals("device", network.getString("module"));
        assertEquals("JiamiDevice", network.getString("sdkName"));
        assertEquals(1, network.getJSONObject("data").getInt("apnType"));

        // A copy of the current configuration set to portrait, so the activity goes through a real
        // configuration change.
        Configuration portrait = new Configuration(game.getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(portrait);
        DisplayMetrics real = new DisplayMetrics();
        // The sizes sent must be the display's real metrics, not the app window's size.
        game.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        JSONObject screen = moduleEvent("device_on_configuration_changed").getJSONObject("data");
        assertEquals(real.widthPixels, screen.getInt("screenWidth"));
        assertEquals(real.heightPixels, screen.getInt("screenHeight"));

        // After the screen is destroyed, no receiver for the connectivity action is left, so no
        // further network events are sent.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(app()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
    }

    @Test
    public void networkTypeFollowsTheActiveNetworkAndItsGeneration() {
        AppActivity game = startGame();
        // No active network gives -1. Mobile subtypes map EDGE to 2, UMTS to 3 and LTE to 4, and
        // NR, which is not mapped, gives 0.
        setNetwork(game, null);
        assertEquals(-1, DeviceUtils.getApnType(game));
        setNetwork(game, network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE));
        assertEquals(2, DeviceUtils.getApnType(game));
        setNetwork(game, network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS));
        assertEquals(3, DeviceUtils.getApnType(game));
        setNetwork(game, network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals(4, DeviceUtils.getApnType(game));
        setNetwork(game, network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR));
        assertEquals(0, DeviceUtils.getApnType(game));
    }

    @Test
    public void operatorComesFromTheSimOnlyWithThePhonePermission() {
        AppActivity game = startGame();
        TelephonyManager telephony = game.getSystemService(TelephonyManager.class);
        // Operator code 46001 gives 2.
        shadowOf(telephony).setSimOperator("46001");
        assertEquals(2, DeviceUtils.getOperator(game));

        // When the SIM operator code is not one it recognises, the subscriber id decides instead;
        // here it gives 3.
        shadowOf(telephony).setSimOperator("31026");
        shadowOf(telephony).setSubscriberId("460031234567890");
        assertEquals(3, DeviceUtils.getOperator(game));

        // Without READ_PHONE_STATE the answer is 0, even though the SIM values are still set.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(0, DeviceUtils.getOperator(game));
    }

    @Test
    public void storedValueFallsBackToTheGivenDefault() throws Exception {
        startGame();
        // A missing key returns deValue, or the empty string when no deValue is given.
        assertEquals("1", value("getSharedPreferencesForKey", "{\"key\":\"never\",\"deValue\":\"1\"}"));
        assertEquals("", value("getSharedPreferencesForKey", "{\"key\":\"never\"}"));
    }

    @Test
    public void imeiIsEmptyWhereTheSystemRefusesTheDeviceId() throws Exception {
        AppActivity game = startGame();
        // From Android 10 on, a normal app is refused the device id even with the phone permission.
        shadowOf(game.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        // The refused read still answers code 200, with an empty string as the value.
        assertEquals("", value("getIMEI", ""));
    }

    /**
     * Runs the camera command and checks that it started the picker with the image type as
     * PIC_FROM. Type 1 opens the album and type 2 opens the camera, as the tests below show.
     */
    private Intent pickerIntent(AppActivity game, int imageType) throws Exception {
        value("camera", "{\"imageType\":" + imageType + "}");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(imageType, intent.getIntExtra("PIC_FROM", 0));
        return intent;
    }

    private ImagePickerActivity openPicker(AppActivity game) throws Exception {
        return Robolectric.buildActivity(ImagePickerActivity.class, pickerIntent(game, 1)).setup().get();
    }

    /**
     * The camera picker's state as saved while the camera is open, then the storage that the
     * restored picker saves to. No storage at first: the camera is not started, so nothing is
     * written outside the app's folders.
     */
    private static Bundle savedCameraState(Intent intent) {
        Bundle state = new Bundle();
        // The picker is built from the same intent and its state is saved while the camera would
        // be open. FILE_NAME in the bundle names where the photo is expected.
        Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().saveInstanceState(state);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return state;
    }

    /**
     * Writes a blank JPEG of the given size; only its dimensions matter to the tests.
     */
    private static void writeJpeg(File file, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void pickedImageIsReducedSavedAndSent() throws Exception {
        AppActivity game = startGame();
        ImagePickerActivity picker = openPicker(game);
        ShadowActivity.IntentForResult album = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());

        File picked = new File(game.getCacheDir(), "picked.jpg");
        // An album image of 1300 by 400 comes back as 650 by 200, with both sides halved and the
        // ratio kept.
        writeJpeg(picked, 1300, 400);
        // The album result carries the picked image as a file URI.
        shadowOf(picker).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        JSONObject event = moduleEvent("device_camera");
        assertEquals("device", event.getString("module"));
        String saved = event.getJSONObject("data").getString("filePath");
        // The saved copy goes under the app's pictures folder, in QuickMJ/image/.
        assertTrue(saved, saved.startsWith(game.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/QuickMJ/image/"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved, bounds);
        assertEquals(650, bounds.outWidth);
        assertEquals(200, bounds.outHeight);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void backingOutOfTheAlbumClosesThePickerQuietly() throws Exception {
        ImagePickerActivity picker = openPicker(startGame());
        ShadowActivity.IntentForResult album = shadowOf(picker).getNextStartedActivityForResult();

        // A cancelled album closes the picker and sends no device_camera event.
        shadowOf(picker).receiveResult(album.intent, Activity.RESULT_CANCELED, null);

        assertTrue(picker.isFinishing());
        assertNull(moduleEvent("device_camera"));
    }

    @Test
    public void photoIsSavedAndSentWhenThePickerIsRecreatedWhileTheCameraIsOpen() throws Exception {
        AppActivity game = startGame();
        Intent intent = pickerIntent(game, 2);
        Bundle state = savedCameraState(intent);
        File photo = new File(state.getString("FILE_NAME"));
        // A tall 300 by 2400 photo is placed at the path named in the bundle. The rebuilt picker
        // saves it 150 wide, halved like the album case.
        writeJpeg(photo, 300, 2400);

        // Setup with the saved state is what handles the photo; no camera result is delivered
        // here.
        ImagePickerActivity after = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup(state).get();

        String saved = moduleEvent("device_camera").getJSONObject("data").getString("filePath");
        assertTrue(saved, saved.startsWith(game.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/QuickMJ/image/"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved, bounds);
        assertEquals(150, bounds.outWidth);
        assertTrue(after.isFinishing());
    }

    @Test
    public void imageThatCantBeSavedStillAnswersTheGameWithNoPath() throws Exception {
        AppActivity game = startGame();
        // A plain file is created where the image folder should go, so the folder can't be made
        // and saving fails.
        File saveFolder = new File(game.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "QuickMJ/image");
        saveFolder.getParentFile().mkdirs();
        assertTrue(saveFolder.createNewFile());
        File picked = new File(game.getCacheDir(), "picked.jpg");
        writeJpeg(picked, 1300, 400);

        ImagePickerActivity picker = openPicker(game);
        ShadowActivity.IntentForResult album = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The game is still answered, with an empty filePath, and the picker still closes.
        assertEquals("", moduleEvent("device_camera").getJSONObject("data").getString("filePath"));
        assertTrue(picker.isFinishing());

        // events is the base class's record of posted events. It is cleared so the lookup below
        // can't find the album case's event.
        events.clear();
        Intent intent = pickerIntent(game, 2);
        Bundle state = savedCameraState(intent);
        // The camera's photo, outside the folder that can't be made.
        state.putString("FILE_NAME", picked.getPath());
        // The rebuilt picker takes the same path as before and answers with an empty filePath.
        Robolectric.buildActivity(ImagePickerActivity.class, intent).setup(state);
        assertEquals("", moduleEvent("device_camera").getJSONObject("data").getString("filePath"));
    }
}
