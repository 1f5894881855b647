/*
 * Short-lived activity that fetches one image, from the gallery or the camera. It shrinks large
 * images and reports the saved path to the game as a device_camera event, then finishes. onCreate
 * picks the save folder and the source from the Intent extras PIC_FROM and CUR_TIME, and
 * showDialog launches the matching picker. onActivityResult or cameraCallBack then decode,
 * downscale and write the JPEG. from and newImagePath are static, and onSaveInstanceState stores
 * them so a recreated activity can finish a pending camera shot.
 */
package com.velreren.sdk.camera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.velreren.bridge.JavaToGame;
import com.velreren.util.PermissionUtils;
import com.velreren.utils.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ImagePickerActivity extends Activity {

    /* 头像名称 */
    private static final String IMAGE_FILE_NAME = "header.jpg";
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;

    /**
     * 1 means gallery, 2 camera and 0 nothing pending. Being static, it is shared with any later
     * instance.
     */
    private static int from;
    private String[] items = new String[] { "选择本地图片", "拍照" };
    /**
     * Target file for the camera; fromCamera overwrites the CUR_TIME-based value that onCreate
     * sets.
     */
    private static String newImagePath = "";
    File camerafile = null;
    public String projectName = "";
    private String selectImagePath = "";
    private String pickImagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When recreated, the paths and source are restored. If a camera shot was pending (from
        // 2), the photo file is processed at once and from is cleared, so showDialog below
        // launches nothing.
        if (savedInstanceState != null) {
            newImagePath = savedInstanceState.getString("FILE_NAME");
            Log.i("ImagePickerActivity", "取得保存的路径:" + newImagePath);
            from = savedInstanceState.getInt("PIC_FROM");
            selectImagePath = savedInstanceState.getString("SELECT_PATH");
            if (from == 2) {
                cameraCallBack();
                from = 0;
            }
        } else {
            // 存储权限
            boolean haveStoragePermission = PermissionUtils.getStoragePermissionIsGranted(this);
            // Before Android 10, and with storage permission, images go under shared external
            // storage. Otherwise they go into the app-specific Pictures folder; both use <app
            // name>/image/.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && haveStoragePermission) {
                selectImagePath = Environment.getExternalStorageDirectory().toString() + "/" + getProjectName() + "/image/";
            } else {
                selectImagePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + getProjectName() + "/image/";
            }
            File appDir = new File(selectImagePath);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }

            // Without CUR_TIME the current time names the file. Without PIC_FROM the source
            // defaults to the gallery.
            long savatime = getIntent().getLongExtra("CUR_TIME", System.currentTimeMillis());
            newImagePath = selectImagePath + savatime + ".jpg";
            Log.i("ImagePickerActivity", "取得传过来的路径:" + newImagePath);
            from = getIntent().getIntExtra("PIC_FROM", 1);
        }
        showDialog();
    }

    @Override
    protected void onDestroy() {
        Log.i("ImagePickerActivity", "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only while a pick is pending; once cameraCallBack succeeds, from is 0 and nothing
        // is stored.
        if (0 != from) {
            outState.putInt("PIC_FROM", from);
            outState.putString("FILE_NAME", newImagePath);
            outState.putString("SELECT_PATH", selectImagePath);
        }
    }

    public void fromLocal() {
        Intent getAlbum = new Intent();
        getAlbum.setType("image/*");
        getAlbum.setAction(Intent.ACTION_PICK);
        startActivityForResult(getAlbum, IMAGE_REQUEST_CODE);
    }

    public void fromCamera() {
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        if (hasSdcard()) {
            // The camera writes the full-size photo to a file Uri under /sdcard/Image/, named by
            // the current time. A failed mkdirs is only logged, and without mounted storage only a
            // toast is shown.
            File vFile = new File("/sdcard/Image/");
            if (!vFile.exists()) {
                vFile.mkdirs();
            }
            if (!vFile.exists()) {
                Log.e("提示", "创建" + "/sdcard/Image/" + "失败");
            }
            newImagePath = "/sdcard/Image/" + System.currentTimeMillis() + ".jpg";
            camerafile = new File(newImagePath);
          getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(camerafile));
            startActivityForResult(getImageByCamera, CAMERA_REQUEST_CODE);
        } else {
            Toast.makeText(getApplicationContext(), "请插入sd卡", Toast.LENGTH_LONG).show();
        }

    }

    public void showDialog() {
        Log.i("ImagePickerActivity", "showDialog" + from);
        // Any other from value, such as 0, launches nothing.
        if (1 == from) {
            fromLocal();
        } else if (2 == from) {
            fromCamera();
        }
    }

    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    public String getProjectName() {
        // Computed once and cached in projectName.
        if (TextUtils.isEmpty(projectName)) {
            String curpackagename = DeviceUtils.getAppName(this);
            if (!TextUtils.isEmpty(curpackagename)) {
                projectName = curpackagename;
            } else {
                projectName = "none";
            }
        }
        return projectName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick finishes without sending any event, so the game hears
        // nothing.
        if (resultCode != RESULT_OK) {
            this.finish();
        } else {
            Log.i("onActivityResult", "拍照回调/相册回调");
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    Uri uriImage = data.getData();
                    String picPath = getImageAbsolutePath(uriImage);
                    try {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // The first pass only reads the bounds into opts; decodeFile returns null
                        // here.
                        opts.inJustDecodeBounds = true;
                        Bitmap bm = BitmapFactory.decodeFile(picPath, opts);
                        opts.inJustDecodeBounds = false;
                        int w = opts.outWidth;
                        int h = opts.outHeight;
                        int sampleSize = 1;
                        // Landscape images wider than 640 scale by width/640, and portrait images
                        // taller than 1136 by height/1136, truncated. For example, 1920x1080 gives
                        // 3 and 1080x2400 gives 2, while square and small images keep 1.
                        if (w > h && w > 640)//以宽度压缩
                        {
                            sampleSize = (int) (opts.outWidth / 640f);
                        } else if (w < h && h > 1136)//以高度压缩
                        {
                            sampleSize = (int) (opts.outHeight / 1136f);
                        }
                        if (sampleSize <= 0) {
                            sendEvent("device_camera", picPath);
                            finish();
                            return;
                        }
                        opts.inSampleSize = sampleSize;
                        // The second pass decodes the pixels at the chosen sample size. They are
                        // re-encoded as a quality-100 JPEG under a time-based name in
                        // selectImagePath, leaving the picked file untouched.
                        bm = BitmapFactory.decodeFile(picPath, opts);
                        String savePath = selectImagePath;
                        File appDir = new File(savePath);
                        if (!appDir.exists()) {
                            appDir.mkdirs();
                        }
                        String fileName = System.currentTimeMillis() + ".jpg";
                        String curPath = savePath + fileName;
                        Log.i("onActivityResult", "curImagePath=" + curPath);
                        FileOutputStream out = new FileOutputStream(curPath);
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                        sendEvent("device_camera", curPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any decode or write failure is reported with an empty filePath rather
                        // than skipping the event.
                        sendEvent("device_camera", "");
                    }
                    finish();
                    break;
                case CAMERA_REQUEST_CODE:
                    cameraCallBack();
                    break;
                default:
                    break;
            }
        }
    }

    private String getImageAbsolutePath(Uri imageUri) {
        // Asks the content provider for the DATA column. If that yields nothing, the Uri's own
        // path is used instead.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(imageUri, proj, null, null, null);
        String picPath = "";
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                picPath = cursor.getString(column_index);
            }
            cursor.close();
        }
        if (TextUtils.isEmpty(picPath)) {
            picPath = imageUri.getPath();
        }
        return picPath;
    }

    private void cameraCallBack() {
        if (hasSdcard()) {
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                Bitmap bm = BitmapFactory.decodeFile(newImagePath, opts);
                opts.inJustDecodeBounds = false;
                int w = opts.outWidth;
                int h = opts.outHeight;
                int sampleSize = 1;
                // Uses the same scale rule as the gallery branch, applied to the photo at
                // newImagePath.
                if (w > h && w > 640)//以宽度压缩
                {
                    sampleSize = (int) (opts.outWidth / 640f);
                } else if (w < h && h > 1136)//以高度压缩
                {
                    sampleSize = (int) (opts.outHeight / 1136f);
                }
                if (sampleSize <= 0) {
                    sendEvent("device_camera", newImagePath);
                } else {

                    opts.inSampleSize = sampleSize;
                    bm = BitmapFactory.decodeFile(newImagePath, opts);
                    String savePath = selectImagePath;
                    File appDir = new File(savePath);
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                    String fileName = System.currentTimeMillis() + ".jpg";
                    String curPath = savePath + fileName;
                    Log.i("curImagePath", "curImagePath=" + curPath);
                    FileOutputStream out = new FileOutputStream(curPath);
                    if (bm == null) {
                        Log.e("FileOutputStream", "读取文件bitmap失败");
                    }
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    sendEvent("device_camera", curPath);
                    // Clearing from after success keeps onSaveInstanceState from saving a finished
                    // shot.
                    from = 0;
                }

            } catch (Exception e) {
                e.printStackTrace();
                sendEvent("device_camera", "");
            }
        } else {
            // With no mounted storage only a toast is shown and no event is sent; the activity
            // still finishes below.
            Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
        }
        finish();
    }

    /**
     * Builds {module: device, sdkName: JiamiDevice, eventKey, data: {filePath}} and hands it to
     * JavaToGame.sendToGame. A null path leaves filePath out, while an empty one is sent as empty.
     * Being static, it needs no activity instance.
     */
    static public void sendEvent(String eventKey, String curPath) {
        JSONObject rootObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.putOpt("filePath", curPath);
            // 模块名称
            rootObject.putOpt("module", "device");
            // sdk名称
            rootObject.putOpt("sdkName", "JiamiDevice");
            // event事件
            rootObject.putOpt("eventKey", eventKey);
            rootObject.putOpt("data", dataObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JavaToGame.sendToGame(rootObject);
    }


}
