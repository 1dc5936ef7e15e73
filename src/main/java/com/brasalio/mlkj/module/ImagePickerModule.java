/*
 * Lets JavaScript pick images from the gallery or take a photo, and answers with one JSON string
 * per call. Each launch method stores the callback, clears the shared response map, asks for
 * runtime permissions, then starts either the Matisse gallery, an ID-card camera screen or the
 * system camera. The outcome arrives in onActivityResult, which is reached because the constructor
 * registers the module as an activity listener; it fills the response map and sends it through
 * callBackResp. Because callback, response, cameraFile and cameraType are single fields, only one
 * launch can be pending, and a new launch replaces the earlier callback.
 */
package com.brasalio.mlkj.module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.brasalio.mlkj.R;
import com.brasalio.mlkj.modle.ImageFilter;
import com.brasalio.mlkj.utils.Constants;
import com.brasalio.mlkj.utils.ScreenUtils;
import com.wildma.idcardcamera.camera.CameraActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * 本地相册调用桥接类
 */
public class ImagePickerModule extends ReactContextBaseJavaModule implements ActivityEventListener {


    /**
     * 打开摄像头
     */
    public static final int REQUEST_LAUNCH_IMAGE_CAPTURE = 1301;

    /**
     * 打开相册
     */
    public static final int REQUEST_LAUNCH_IMAGE_LIBRARY = 1302;

    private ReactApplicationContext context;

    private Callback callback;

    // 相机拍摄照片的File
    private File cameraFile;

    /**
     * Reused for every answer and cleared before each one, so keys from an earlier answer never
     * carry into the next JSON.
     */
    private Map<String, Object> response = new HashMap<>();

    // 拍摄方式
    private int cameraType;

    public ImagePickerModule(@Nonnull ReactApplicationContext context) {
        super(context);
        this.context = context;
        // Needed so picker and camera results reach onActivityResult.
        this.context.addActivityEventListener(this);
    }

    /**
     * 从本地相册选取图片
     */
    @ReactMethod
    public void launchImageLibrary(int maxNum, Callback callback) {
        this.callback = callback;
        response.clear(); // 记住要先清空以前的返回
        final Activity currAct = context.getCurrentActivity();
        // With no activity nothing can be launched, so the error is returned at once.
        if (currAct == null) {
            response.put("error", "can't find current Activity");
            callBackResp(response);
            return;
        }
        try {
            // Storage permissions are requested first; the gallery opens only once they are
            // granted, and a denial answers with an error.
            AndPermission
                    .with(currAct)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // maxNum caps how many images can be ticked; each pick is numbered and
                            // must pass ImageFilter with its 7 MB default, and each grid cell is a
                            // third of the screen width.
                            Matisse.from(currAct)
                                    .choose(new HashSet<MimeType>() {
                                        {
                                            add(MimeType.PNG);
                                            add(MimeType.JPEG);
                                        }
                                    })// 选择mime的类型
                                    .countable(true)
                                    .maxSelectable(maxNum)
                                    .addFilter(new ImageFilter()) // 自定义过滤器
                                    .gridExpectedSize(ScreenUtils.getScreenWidth(currAct) / 3)
                                    .thumbnailScale(0.85f)
                                    .theme(R.style.Matisse_Dracula)
                                    .imageEngine(new GlideEngine())
                                    .forResult(REQUEST_LAUNCH_IMAGE_LIBRARY);
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // A denial answers {"error":"you haven't permissions"} and no picker
                            // opens.
                            response.put("error", "you haven't permissions");
                            callBackResp(response);
                        }
                    })
                    .start();
        } catch (Exception e) {
            // Exceptions while requesting permissions or opening the picker are reported as the
            // exception text under "error".
            response.put("error", e.toString());
            callBackResp(response);
        }
    }

    /**
     * 调用相机拍摄照片
     */
    @ReactMethod
    public void launchCamera(int cameraType, Callback callback) {
        this.callback = callback;
        // cameraType 1 uses CameraActivity, whose result is read under its REQUEST_CODE. Any other
        // value uses the system camera.
        this.cameraType = cameraType;
        response.clear(); // 记住要先清空以前的返回
        final Activity currAct = context.getCurrentActivity();
        if (currAct == null) {
            response.put("error", "can't find current Activity");
            callBackResp(response);
            return;
        }
        try {
            AndPermission
                    .with(currAct)
                    .runtime()
                    .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (cameraType == 1) {
                                // The file is named with the current time in milliseconds and
                                // placed under a temp folder of external storage, which is created
                                // if missing.
                                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                                // The file path is passed to CameraActivity; onActivityResult
                                // later reads the photo path from its "image_path" extra.
                                CameraActivity.toCameraActivity(currAct, 2, file.getPath());
                            } else { // 普通拍照,需要使用provider授权,否则直接拿路径无法提供该Uri的访问权限
                                // Kept in a field because, for REQUEST_LAUNCH_IMAGE_CAPTURE,
                                // onActivityResult reports this file's path rather than reading
                                // the returned intent.
                                cameraFile = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                                if (!cameraFile.getParentFile().exists())
                                    cameraFile.getParentFile().mkdirs();
                                Uri camUri;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // android 7.0 使用全局Provider
                                    // The authority is the package name plus ".FileProvider", so
                                    // it must match the provider declared for the app.
                                    camUri = FileProvider.getUriForFile(currAct, context.getPackageName() + ".FileProvider", cameraFile);
                                } else {
                                    // Before Android 7.0 a plain file Uri is passed directly.
                                    camUri = Uri.fromFile(cameraFile);
                                }
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, camUri);
                                // The result returns under REQUEST_LAUNCH_IMAGE_CAPTURE to
                                // onActivityResult.
                                currAct.startActivityForResult(cameraIntent, REQUEST_LAUNCH_IMAGE_CAPTURE);
                            }
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            response.put("error", "you haven't permissions");
                            callBackResp(response);
                        }
                    })
                    .start();
        } catch (Exception e) {
            response.put("error", e.toString());
            callBackResp(response);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every activity result in the app arrives here. Nothing happens unless a picker call has
        // stored a callback that has not answered yet.
        if (callback == null) return;
        response.clear(); // 记住要先清空以前的返回
        if (resultCode == Activity.RESULT_OK) {
            // An OK result with an unrecognised request code sends nothing and leaves the callback
            // pending.
            if (requestCode == REQUEST_LAUNCH_IMAGE_LIBRARY) {
                // A successful pick answers, for example,
                // {"type":"LIBRARY","paths":["/a.jpg","/b.jpg"]}.
                List<String> resultPaths = Matisse.obtainPathResult(data);
                if (resultPaths == null) {
                    response.put("error", "can't find image path");
                    callBackResp(response);
                    return;
                }
                response.put("type", "LIBRARY");
                response.put("paths", resultPaths);
                callBackResp(response);
            } else if (requestCode == CameraActivity.REQUEST_CODE) { // 身份证相机的返回
                String imgPath = data.getStringExtra("image_path");
                if (TextUtils.isEmpty(imgPath)) {
                    response.put("error", "can't find image path");
                    callBackResp(response);
                    return;
                }
                response.put("type", "CAMERA");
                response.put("path", imgPath);
                callBackResp(response);
            } else if (requestCode == REQUEST_LAUNCH_IMAGE_CAPTURE) {
                // A successful system-camera capture is reported without checking the file; the
                // path is the one chosen in launchCamera.
                String imgPath = cameraFile.getPath();
                response.put("type", "CAMERA");
                response.put("path", imgPath);
                callBackResp(response);
            }
        } else {
            // Any non-OK result answers {"cancel":true} while a callback is pending, whatever its
            // request code.
            response.put("cancel", true);
            callBackResp(response);
        }
    }

    /**
     * 给js层返回json格式的字符串
     */
    private void callBackResp(Map<String, Object> data) {
        // Sends a JSON object string, e.g. {"type":"CAMERA","path":"..."}. The possible keys are
        // error, cancel, type, path and paths. A callback answers only once, so it is dropped here.
        Gson gson = new Gson();
        String json = gson.toJson(data);
        callback.invoke(json);
        callback = null;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Nonnull
    @Override
    public String getName() {
        // JavaScript reaches this module under this name.
        return Constants.MODULE_IMAGE_PICKER_NAME;
    }
}
