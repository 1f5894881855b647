package com.velreren.demo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ypy.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start, not a test: starts the app as a phone would, from the launcher activity
 * that the manifest names, grants each permission request as a user would, follows the app from
 * screen to screen, and stands in for the game's scripts on the EventBus, printing each event that
 * arrives. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // onEvent(Object) accepts every event type, so each event posted while the app runs is
        // printed.
        EventBus.getDefault().register(this);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            // asSubclass fails at once if the started component is not an Activity.
            Class<? extends Activity> screenClass =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
            System.out.println("screen up: " + screenClass.getSimpleName());
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            if (request != null) {
                System.out.println("permissions asked for, the user grants them");
                shadowOf(app).grantPermissions(request.requestedPermissions);
                // A new int array is all zeros, which is PERMISSION_GRANTED for every entry.
                int[] results = new int[request.requestedPermissions.length];
                screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
            // A null intent ends the walk: the last screen started no other screen of this app.
            intent = nextScreen(screen);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameMainActivity")) {
            System.out.println("platform SDK: " + item.msg);
        }
        // Unregistered so the default bus keeps no reference to this runner after the walk.
        EventBus.getDefault().unregister(this);
    }

    /** The next screen of this app that was started; the system's own screens are passed over. */
    private static Intent nextScreen(Activity screen) {
        Intent intent;
        do {
            // Intents without a component name no class of this app and are resolved by the
            // system; they are skipped.
            intent = shadowOf(screen).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    public void onEvent(Object event) {
        System.out.println("event: " + event);
    }
}
