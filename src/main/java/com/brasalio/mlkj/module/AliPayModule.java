/*
 * Exposes an Alipay payment call to JavaScript: payAli reads the "payParam" order string, runs the
 * SDK payment on a new thread, and posts the result map to a Handler on the main looper. The
 * handler turns the SDK resultStatus into a string code for the callback saved by the last payAli
 * call, so a second call before the first answers replaces it.
 */
package com.brasalio.mlkj.module;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.brasalio.mlkj.utils.Constants;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * 阿里支付桥接类
 *
 */
public class AliPayModule extends ReactContextBaseJavaModule {

    private static final int SDK_PAY_FLAG = 1021;

    private static final int SDK_PAY_ERROR = 1031;

    private Callback callback;

    private ReactApplicationContext context;

    public AliPayModule(@Nonnull ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    /**
     * 调用阿里支付
     */
    @ReactMethod
    public void payAli(ReadableMap readableMap, Callback callback) {
        // Kept in a field because the answer comes later from mHandler, not from this method.
        this.callback = callback;
        final String payInfo = readableMap.getString("payParam");
        Log.i("TAG", payInfo);
        // Runs on a separate thread so the payment call does not block the thread that invoked
        // payAli.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    PayTask pay = new PayTask(context.getCurrentActivity());
                    Map<String, String> result = pay.payV2(payInfo, true);
                    Log.i("TAG", result.toString());
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    // Any exception from creating the task or paying is sent as SDK_PAY_ERROR with
                    // no result map.
                    Message msg = new Message();
                    msg.what = SDK_PAY_ERROR;
                    mHandler.sendMessage(msg);
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    String resultStatus = resultMap.get("resultStatus");
                    // A resultStatus of "9000" sends "0", "6001" sends "2", and any other value,
                    // including a missing one, sends "1".
                    if (TextUtils.equals(resultStatus, "9000")) {
                        callback.invoke("0");
                    } else if(TextUtils.equals(resultStatus, "6001")) {
                        callback.invoke("2");
                    }else {
                        callback.invoke("1");
                    }

                    break;
                }
                case SDK_PAY_ERROR: {
                    // A failed call reports the same "1" as an unrecognised status.
                    callback.invoke("1");
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Nonnull
    @Override
    public String getName() {
        return Constants.MODULE_ALIPAY_NAME;
    }
}
