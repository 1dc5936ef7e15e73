/*
 * Tests the WeChat pay and share modules with WeChat absent, so the SDK refuses each send and logs
 * it; counting those log lines shows a request reached the SDK. Pay answers come from responses
 * fed to a freshly built WXPayEntryActivity, and file sharing is checked through the chooser
 * intent and the renamed file.
 */
package com.brasalio.mlkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.brasalio.mlkj.wxapi.WXPayEntryActivity;
import com.brasalio.mlkj.wxapi.WXShareModle;
import com.brasalio.mlkj.wxapi.WxPayModule;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class WxModuleTest extends AppTest {

    /** How many requests the WeChat SDK took and refused, WeChat being absent here. */
    private static long refusedBySdk() {
        // Counts lines under the SDK's own tag; ShadowLog is reset between tests, so only this
        // test's refusals count.
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .filter(log -> log.msg.startsWith("sendReq failed")).count();
    }

    private String payAnswer(BaseResp resp) {
        answer[0] = null;
        WritableMap params = Arguments.createMap();
        params.putString("partnerid", "1900000109");
        params.putString("prepayid", "wx201410272009395522657a690389285100");
        ((WxPayModule) module("WxPayModule")).payWx(params, keepAnswer);
        assertEquals("1", answer[0]); // WeChat is absent here, so the SDK refuses the request
        // Cleared so only the entry activity's answer is returned.
        answer[0] = null;
        // The response reaches the same callback that already took the refusal's 1, so the module
        // keeps it after answering once.
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get().onResp(resp);
        return answer[0];
    }

    private static PayResp payResp(int errCode) {
        PayResp resp = new PayResp();
        // WeChat's codes: 0 success, -1 error, -2 user cancel.
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void payWxSendsAPayReqAndAnswersFromTheEntryActivity() {
        assertEquals("0", payAnswer(payResp(0)));
        assertEquals(1, refusedBySdk());
    }

    @Test
    public void payWxAnswersByResponse() {
        assertEquals("2", payAnswer(payResp(-2)));
        assertEquals("1", payAnswer(payResp(-1)));
        // A response that is not a PayResp answers 1, as do null params below.
        assertEquals("1", payAnswer(new SendMessageToWX.Resp()));
        ((WxPayModule) module("WxPayModule")).payWx(null, keepAnswer);
        assertEquals("1", answer[0]);
    }

    @Test
    public void shareFileRenamesItAndOffersItToWeChat() throws IOException, InterruptedException {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = new File(Environment.getExternalStorageDirectory(), "Download/x.pdf");
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        ((WXShareModle) module("WXShare")).shareFile(file.getPath(), "y.pdf");
        Intent[] chooser = new Intent[1];
        // Sharing completes off the main thread, so the looper is idled until the chooser intent
        // is started.
        awaitMain(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        // The URI names the new file y.pdf under the provider's external root, so the rename
        // happens before the URI is made.
        assertEquals(Uri.parse("content://com.brasalio.mlkj.FileProvider/external/Download/y.pdf"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The file is moved, not copied: the old name is gone.
        assertFalse(file.exists());
        assertTrue(new File(file.getParentFile(), "y.pdf").exists());
    }

    @Test
    public void shareURLThumbDataHandsAWebpageToTheSdk() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 300 by 200 PNG; DEFAULT flags wrap the Base64 text in lines.
        String thumb = Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
        WXShareModle share = module("WXShare");
        share.shareURLThumbData("https://example.com/a", "标题", "描述", thumb, "1");
        share.shareURLThumbData("https://example.com/a", "标题", "描述", thumb, "2");
        // Both calls reach the SDK and are refused, one each; they differ only in the last
        // argument, "1" or "2".
        assertEquals(2, refusedBySdk());
    }
}
