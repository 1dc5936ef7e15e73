/*
 * Starts a UnionPay payment from JavaScript and reports its outcome through a callback. payBank
 * stores the callback and hands the "payParam" value to UPPayAssistEx.startPay; if the return code
 * says the plugin is missing or outdated, a dialog offers to install it. The result comes back
 * through onActivityResult, which is reached because the constructor registers the module as an
 * activity listener, and is mapped to "0", "1" or "2".
 */
package com.brasalio.mlkj.module;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.brasalio.mlkj.utils.Constants;
import com.unionpay.UPPayAssistEx;

import javax.annotation.Nonnull;

/**
 * 银联支付桥接类
 *
 */
public class BankPayModule extends ReactContextBaseJavaModule implements ActivityEventListener {

    public static final int PLUGIN_NOT_INSTALLED = -1;
    public static final int PLUGIN_NEED_UPGRADE = 2;
    public static final int PLUGIN_VALID = 0;

    private Callback callback;

    private ReactApplicationContext context;

    public BankPayModule(@Nonnull ReactApplicationContext context) {
        super(context);
        this.context = context;
        // Without this registration onActivityResult would never be called for this module.
        this.context.addActivityEventListener(this);
    }


    @ReactMethod
    public void payBank(ReadableMap readableMap, Callback callback) {
        this.callback = callback;
        String orderId = readableMap.getString("payParam");
        // The last argument is passed straight through as the env parameter of startPay.
        startUnionPay(context.getCurrentActivity(), orderId, "00");
    }

    /**
     * 启动银联支付
     */
    private void startUnionPay(Activity act, String serverTn, String env) {
        int ret = UPPayAssistEx.startPay(act, null, null, serverTn, env);
        // Only these two return codes open the dialog; PLUGIN_VALID and any other code do nothing
        // more here.
        if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(act);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
            // The negative button, labelled 确定, installs the plugin; the positive one, labelled
            // 取消, only closes the dialog.
            builder.setNegativeButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UPPayAssistEx.installUPPayPlugin(context);
                            dialog.dismiss();
                        }
                    });

            builder.setPositiveButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i("TAG", requestCode + "," + resultCode);
        if(callback == null) return;
        // Only an OK result with request code 10 is handled; any other result leaves the callback
        // uninvoked.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            if(data == null){
                callback.invoke("1");
                return;
            }
            String str = data.getExtras().getString("pay_result");
            // An empty or missing pay_result returns without calling back.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            // "success" in any letter case sends "0", "cancel" sends "2", and "fail" or any other
            // text sends "1".
            if (str.equalsIgnoreCase("success")) {
                callback.invoke("0");
            } else if (str.equalsIgnoreCase("cancel")) {
                callback.invoke("2");
            } else if (str.equalsIgnoreCase("fail")) {
                callback.invoke("1");
            }else {
                callback.invoke("1");
            }
        }
    }

    @Nonnull
    @Override
    public String getName() {
        return Constants.MODULE_BANKPAY_NAME;
    }
}
