/*
 * Exposes payWx to JavaScript. It stores the callback in a static field, fills a PayReq from the
 * map with the shared app ID, and hands the request to the SDK. The final result arrives later in
 * WXPayEntryActivity, which calls the stored callback with "0", "1" or "2".
 */
package com.brasalio.mlkj.wxapi;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.brasalio.mlkj.utils.Constants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import javax.annotation.Nonnull;

public class WxPayModule extends ReactContextBaseJavaModule {
    private ReactApplicationContext context;
    private IWXAPI wxapi;
    /**
     * This field is static so WXPayEntryActivity can reach it. Only the callback from the latest
     * payWx call is kept.
     */
    public static Callback callback;

    public WxPayModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
        wxapi = WXAPIFactory.createWXAPI(context, Constants.APPID_WX, true);
        wxapi.registerApp(Constants.APPID_WX);
    }

    @Nonnull
    @Override
    public String getName() {
        return Constants.MODULE_WXPay_NAME;
    }

    @ReactMethod
    public void payWx(ReadableMap params, Callback cb) {
        // The callback is stored before anything can fail, so both the immediate error path and
        // the later entry activity answer the same caller.
        callback = cb;
        // Any exception while building or sending the request, or a request the SDK does not hand
        // over (e.g. WeChat not installed), reports "1" right away, and no payment is started.
        try {
            PayReq request = new PayReq();
            request.appId = Constants.APPID_WX;
            // The map keys must match these exact names; for example, the package value is read
            // from "packageStr".
            request.partnerId = params.getString("partnerid");
            request.prepayId = params.getString("prepayid");
            request.packageValue = params.getString("packageStr");
            request.nonceStr = params.getString("noncestr");
            request.timeStamp = params.getString("timestamp");
            request.sign = params.getString("sign");

            if (!wxapi.sendReq(request)) cb.invoke("1");
        } catch (Exception e) {
            cb.invoke("1");
        }
    }

}
