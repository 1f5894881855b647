package com.velreren.sdk.camera;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens ImagePickerActivity, which reports the picked image with the "device_camera" event.
 */
public class Camera {

    private static Camera instance = null;

    public static Camera getInstance(Activity activity) {
        // The activity argument plays no part in making the instance.
        if (instance == null) {
            instance = new Camera();
        }
        return instance;
    }

    /**
     * imageType 1 picks from the album, 2 takes a photo.
     */
    public void showCamera(Activity activity, int imageType) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        // imageType is passed on as is. Values other than 1 and 2 are not checked here.
        intent.putExtra("PIC_FROM", imageType);
        intent.putExtra("CUR_TIME", System.currentTimeMillis());
        // Starting from an Activity needs no new-task flag.
        activity.startActivity(intent);
    }
}
