/*
 * A React Native module for sharing to WeChat in two ways. shareFile renames a local file, then
 * offers it to the WeChat app through a send intent, after the storage permissions are granted.
 * shareURLThumbData builds a webpage message with a Base64 thumbnail and sends it through the SDK
 * to a chat or the timeline. Both rely on the IWXAPI instance that the constructor creates and
 * registers with the shared app ID.
 */
package com.brasalio.mlkj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.brasalio.mlkj.utils.Constants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

import javax.annotation.Nonnull;

public class WXShareModle extends ReactContextBaseJavaModule {
    private ReactApplicationContext context;
    private IWXAPI wxapi;
    /**
     * The thumbnail is scaled to a square of this many pixels per side, here 150x150.
     */
    private static final int THUMB_SIZE = 150;
    public static Callback callback;
    private String type;

    public WXShareModle(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
        // One SDK handle is created per module instance and registered before any share request is
        // sent.
        wxapi = WXAPIFactory.createWXAPI(context, Constants.APPID_WX, true);
        wxapi.registerApp(Constants.APPID_WX);
    }

    @Nonnull
    @Override
    public String getName() {
        return Constants.MODULE_WXShare_NAME;
    }

    /*****
     * 重命名文件后分享到微信
     *
     * @param fileurl 文件路径
     * @param filename 新文件名
     */
    @ReactMethod
    public void shareFile(final String fileurl, final String filename) {
        // The current Activity is captured before the permission request, and the chooser is
        // started from it.
        final Activity curAct = context.getCurrentActivity();
        //动态权限申请
        AndPermission.with(curAct)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        File oldName = new File(fileurl);
                        // Only the file name is replaced, in the same folder. For example,
                        // "/a/x.pdf" with filename "y.pdf" becomes "/a/y.pdf".
                        String resStr = new File(oldName.getParent(), filename).getPath();
                        File newName = new File(resStr);
                        oldName.renameTo(newName);
                        Uri fileUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            fileUri = FileProvider.getUriForFile(context.getCurrentActivity(), context.getPackageName() + ".FileProvider", new File(resStr));
                        } else {
                            fileUri = Uri.fromFile(new File(resStr));
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("*/*");
                        // setPackage limits the send intent to the WeChat app package, so the
                        // chooser offers only its targets.
                        intent.setPackage("com.tencent.mm");
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        curAct.startActivity(Intent.createChooser(intent, "分享"));
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {

                    }
                })
                .start();
    }

    @ReactMethod
    public void shareURLThumbData(final String url, final String title, final String description, String thumbImage, final String type) {
        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = title;
        msg.description = description;

        Bitmap bmp = base64ToBitmap(thumbImage);
        // The scaled copy is taken first, because the source bitmap must not be used after
        // recycle(). A source already THUMB_SIZE square comes back as itself and is kept.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        if (thumbBmp != bmp) bmp.recycle();

        // thumbData carries the bytes produced by Util.bmpToByteArray from the 150x150 thumbnail.
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "webpage" followed by the current time in milliseconds, which tells
        // requests apart.
        req.transaction = buildTransaction("webpage");
        req.message = msg;

        // "1" sends to a chat session and "2" to the timeline. Any other value leaves the scene at
        // its default.
        if (type.equals("1")) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (type.equals("2")) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        wxapi.sendReq(req);
    }

    /**
     * Decodes a Base64 string, standard alphabet with line breaks allowed, into an image.
     * decodeByteArray returns null when the bytes are not a decodable image.
     */
    private Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private String buildTransaction(final String type) {
        // A null type gives the bare millisecond count; otherwise the type is used as a prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
