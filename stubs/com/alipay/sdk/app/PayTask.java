/* Stand-in for the Alipay SDK (a billing service, served by no registry): every payment answers unpaid. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

public class PayTask {
    /** 4000: the order was not paid. */
    private static String sResultStatus = "4000";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Fixed status without payment; the real payV2 runs Alipay's payment flow.
        return Collections.singletonMap("resultStatus", sResultStatus);
    }

    /** Only a test calls this, to see how the app takes another answer. */
    public static void setResultStatusForTest(String resultStatus) {
        sResultStatus = resultStatus;
    }
}
