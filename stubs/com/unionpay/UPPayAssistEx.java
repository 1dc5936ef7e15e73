/* Stand-in for the UnionPay plug-in (a billing app, served by no registry): it starts uninstalled and every payment answers unpaid. */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class UPPayAssistEx {
    private static final int REQUEST_CODE = 10;
    private static boolean sInstalled;
    private static String sPayResult = "fail";

    /** -1 while the plug-in is not installed; else opens its pay screen and returns 0. */
    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        if (!sInstalled) {
            return -1;
        }
        activity.startActivityForResult(new Intent(activity, PayActivity.class).putExtra("tn", orderInfo), REQUEST_CODE);
        return 0;
    }

    public static void installUPPayPlugin(Context context) {
        // This only marks the plug-in as installed at once, where UnionPay's call starts
        // installing the plug-in app.
        sInstalled = true;
    }

    /** Only a test calls these, to start from no plug-in and to see how the app takes another answer. */
    public static void setStateForTest(boolean installed, String payResult) {
        sInstalled = installed;
        sPayResult = payResult;
    }

    /** The plug-in's pay screen: it answers at once. */
    public static class PayActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setResult(RESULT_OK, new Intent().putExtra("pay_result", sPayResult));
            finish();
        }
    }
}
