/*
 * Drives the launcher's splash screen under Robolectric to check its runtime-permission flow: what
 * it asks for, what a grant, a refusal or a refusal for good leads to, and when it hands over to
 * the game screen. The helpers are used in a fixed order. launch() builds the splash from the
 * manifest's launch intent. requested() reads the request the splash made, and answer() records
 * grants in the shadow application before feeding the matching result back. gameStarted() then
 * checks whether AppActivity was started next. The last tests call PermissionUtils directly, and
 * its static noRequestPermission flag is state shared between the utility and the splash's button.
 */
package com.velreren.demo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velreren.GameTestBase;
import com.velreren.quickmj.baidu.R;
import com.velreren.sdk.device.JiamiDevice;
import com.velreren.util.PermissionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends GameTestBase {

    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    /**
     * Fails at once if the manifest's launcher is not SplashActivity. It then creates, starts and
     * resumes the splash with that same intent, and the splash makes its first permission request
     * during this setup, before any test code runs.
     */
    private SplashActivity launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /**
     * Returns a sorted copy so assertions don't depend on the order the code asks in. For example,
     * PHONE, READ, WRITE sorts as READ_EXTERNAL_STORAGE, READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE,
     * which is the order of the expected arrays below.
     */
    private static String[] requested(SplashActivity splash) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(PermissionUtils.REQUEST_LAUNCH_PERMISSIONS_CODE, request.requestCode);
        // Cloned before sorting so the request recorded by the shadow is left as it was for later
        // reads.
        String[] permissions = request.requestedPermissions.clone();
        Arrays.sort(permissions);
        return permissions;
    }

    /** The user answers the system dialog: phone as given, storage granted. */
    private static void answer(SplashActivity splash, boolean phoneGranted) {
        // Grants go into the shadow application before the callback, so a permission check made
        // while the result is handled agrees with the result arrays.
        shadowOf(app()).grantPermissions(READ, WRITE);
        if (phoneGranted) {
            shadowOf(app()).grantPermissions(PHONE);
        }
        // Always delivered with request code 100 and the fixed order phone, read, write, whatever
        // was actually asked for; only the phone entry changes between grant and denial.
        splash.onRequestPermissionsResult(100, new String[]{PHONE, READ, WRITE},
                new int[]{phoneGranted ? GRANTED : DENIED, GRANTED, GRANTED});
    }

    /**
     * Takes the next started intent off the shadow's queue. A null intent, one with no component,
     * or any screen other than AppActivity counts as not started.
     */
    private static boolean gameStarted(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next != null && next.getComponent() != null
                && AppActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void grantedLaunchOpensGameScreen() {
        SplashActivity splash = launch();
        // The first request asks for the phone permission and both storage permissions together,
        // in one dialog.
        assertArrayEquals(new String[]{READ, PHONE, WRITE}, requested(splash));

        // A full grant must both start AppActivity and finish the splash.
        answer(splash, true);

        assertTrue(gameStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedRequiredPermissionExplainsItsGroupAndAsksForItAgain() {
        SplashActivity splash = launch();
        // Rationale true means the user can still be asked, so the splash shows its explanation
        // panel instead of treating the denial as final.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        answer(splash, false);

        View panel = splash.findViewById(R.id.permission_view);
        LinearLayout items = splash.findViewById(R.id.permission_info_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // One item per required group of the launch map, granted or not: phone and storage.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            titles.add(((TextView) items.getChildAt(i).findViewById(R.id.text_title)).getText().toString());
        }
        // Both lists are sorted, so the order of items in the panel is not tested.
        Collections.sort(titles);
        List<String> expected = new ArrayList<>(Arrays.asList(
                splash.getString(R.string.permission_phone_title), splash.getString(R.string.permission_storage_title)));
        Collections.sort(expected);
        assertEquals(expected, titles);
        assertFalse(gameStarted(splash));
        assertFalse(splash.isFinishing());

        // The panel's button, called with a null view. Because rationale is still possible, it
        // hides and empties the panel and asks again only for the denied phone permission.
        splash.permissionOnClick(null);

        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(0, items.getChildCount());
        assertArrayEquals(new String[]{PHONE}, requested(splash));
        answer(splash, true);
        assertTrue(gameStarted(splash));
    }

    @Test
    public void deniedForGoodSendsToSettingsAndChecksAgainOnReturn() {
        SplashActivity splash = launch();
        answer(splash, false);
        // No rationale was set, so the denial reads as "don't ask again". The static flag it
        // leaves set decides what the button does next.
        assertTrue(PermissionUtils.noRequestPermission);

        splash.permissionOnClick(null);

        // The button opens this app's system details page for a result, identified by a package
        // URI.
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(Uri.fromParts("package", app().getPackageName(), null), settings.intent.getData());

        // Phone is granted while the user is on the settings screen. The returning result makes
        // the splash check permissions again, and the game then starts.
        shadowOf(app()).grantPermissions(PHONE);
        shadowOf(splash).receiveResult(settings.intent, 0, null);

        assertTrue(gameStarted(splash));
    }

    @Test
    public void interruptedRequestAndBackKeepTheSplash() {
        SplashActivity splash = launch();
        // An empty result, as when the dialog is interrupted, must neither start the game nor show
        // the panel.
        splash.onRequestPermissionsResult(100, new String[0], new int[0]);
        // Back and home are both consumed, because onKeyDown returns true, so the splash stays
        // open.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));

        assertFalse(gameStarted(splash));
        assertFalse(splash.isFinishing());
        assertEquals(View.GONE, splash.findViewById(R.id.permission_view).getVisibility());
    }

    @Test
    public void requestAsksForEveryMissingPermissionFirstAndOnlyRequiredOnesLater() {
        SplashActivity splash = launch();
        Map<String, Boolean> map = new HashMap<>();
        map.put(PHONE, true);
        map.put(LOCATION, false);

        // With false, every missing permission in the map is asked for, required or not. The call
        // returns true because a request was made.
        assertTrue(PermissionUtils.requestPermissions(splash, map, 100, false));
        assertArrayEquals(new String[]{LOCATION, PHONE}, requested(splash));
        // With true, only entries marked required (true) are asked for.
        assertTrue(PermissionUtils.requestPermissions(splash, map, 100, true));
        assertArrayEquals(new String[]{PHONE}, requested(splash));

        shadowOf(app()).grantPermissions(PHONE);
        // Returns false once nothing relevant is missing, and also for an empty map.
        assertFalse(PermissionUtils.requestPermissions(splash, map, 100, true));
        assertFalse(PermissionUtils.requestPermissions(splash, new HashMap<String, Boolean>(), 100, false));
    }

    @Test
    public void resultFailsOnlyOnRequiredDenialsAndMarksDontAskAgain() {
        SplashActivity splash = launch();
        // The device module's phone permission is optional: denying it still starts the game.
        Map<String, Boolean> deviceMap = new JiamiDevice().getPermissions();
        assertTrue(PermissionUtils.onRequestPermissionsResult(splash, new String[]{PHONE}, new int[]{DENIED}, deviceMap));

        Map<String, Boolean> launchMap = new HashMap<>();
        launchMap.put(PHONE, true);
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        // Rationale is still available, so a required denial fails the result but leaves
        // noRequestPermission false.
        assertFalse(PermissionUtils.onRequestPermissionsResult(splash, new String[]{PHONE}, new int[]{DENIED}, launchMap));
        assertFalse(PermissionUtils.noRequestPermission);

        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, false);
        // After a denial with no rationale, the user can't be asked again, so the static flag is
        // set; the result still fails.
        assertFalse(PermissionUtils.onRequestPermissionsResult(splash, new String[]{PHONE}, new int[]{DENIED}, launchMap));
        assertTrue(PermissionUtils.noRequestPermission);
    }

    @Test
    public void infoMapNamesEachRequiredGroupOnce() {
        SplashActivity splash = launch();
        // LinkedHashMap keeps insertion order. READ and WRITE belong to one group, PHONE is
        // optional, and CAMERA is required.
        Map<String, Boolean> map = new LinkedHashMap<>();
        map.put(READ, true);
        map.put(WRITE, true);
        map.put(PHONE, false);
        map.put(Manifest.permission.CAMERA, true);

        Map<String, Map<String, String>> info = PermissionUtils.getPermissionInfoMap(splash, map);
        // Size 1: the two storage permissions collapse into one group entry, optional PHONE is
        // left out, and CAMERA yields no entry.
        assertEquals(1, info.size());
        assertEquals(splash.getString(R.string.permission_storage_title),
                info.get("android.permission-group.STORAGE").get("title"));
        assertEquals(splash.getString(R.string.permission_storage_content),
                info.get("android.permission-group.STORAGE").get("content"));

        // A name read at runtime, not the interned constant, finds its group too.
        assertEquals("android.permission-group.STORAGE", PermissionUtils.getPermissionGroup(new String(READ)));

        // A group already granted is still described.
        shadowOf(app()).grantPermissions(READ, WRITE);
        // The result is the same before and after the grant, since description does not depend on
        // what is granted.
        assertEquals(info, PermissionUtils.getPermissionInfoMap(splash, map));
    }
}
