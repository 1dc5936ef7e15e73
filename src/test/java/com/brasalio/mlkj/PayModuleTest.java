/*
 * Checks the strings the Alipay and UnionPay modules hand JS: 0 for success, 2 for cancel and 1
 * otherwise. Both SDK classes are set to an unpaid outcome before each test, and a test sets the
 * outcome it wants through their ForTest setters.
 */
package com.brasalio.mlkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.brasalio.mlkj.module.AliPayModule;
import com.brasalio.mlkj.module.BankPayModule;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.unionpay.UPPayAssistEx;

import org.junit.Before;
import org.junit.Test;

public class PayModuleTest extends AppTest {

    @Before
    public void unpaid() {
        PayTask.setResultStatusForTest("4000");
        // false leaves the UnionPay plug-in absent, so paying first offers to install it.
        UPPayAssistEx.setStateForTest(false, "fail");
    }

    private static WritableMap order() {
        WritableMap params = Arguments.createMap();
        params.putString("payParam", "order-1");
        return params;
    }

    private String payAli() throws InterruptedException {
        answer[0] = null;
        ((AliPayModule) module("AliPayModule")).payAli(order(), keepAnswer);
        // The Alipay answer arrives from another thread, so the main looper is idled until it
        // does.
        awaitMain(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void alipayAnswersByResultStatus() throws InterruptedException {
        assertEquals("1", payAli());
        PayTask.setResultStatusForTest("9000");
        assertEquals("0", payAli());
        PayTask.setResultStatusForTest("6001");
        assertEquals("2", payAli());
    }

    private void payBank() {
        ((BankPayModule) module("BankPayModule")).payBank(order(), keepAnswer);
    }

    /** Pays with the plug-in installed and hands its pay screen's answer back to MainActivity. */
    private String payBankAnswer() throws InterruptedException {
        answer[0] = null;
        payBank();
        // 10 is the request code of the pay screen; the action does nothing, so its result is
        // whatever the screen set itself.
        return answerFrom(UPPayAssistEx.PayActivity.class, 10, payScreen -> { });
    }

    @Test
    public void unionPayOffersThePluginThenPays() throws InterruptedException {
        payBank();
        AlertDialog dialog = (AlertDialog) latestDialog();
        // The dialog is built on the current activity itself, which the test finds under the
        // dialog's context wrapper.
        assertSame(activity, ((ContextWrapper) dialog.getContext()).getBaseContext());
        assertEquals("完成购买需要安装银联支付控件，是否安装？", shadowOf(dialog).getMessage());
        // Declining closes the dialog; a later payment with the plug-in still absent reaches the
        // pay screen and answers 1.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", payBankAnswer());
    }

    @Test
    public void unionPayAnswersByPayResult() throws InterruptedException {
        UPPayAssistEx.setStateForTest(true, "success");
        assertEquals("0", payBankAnswer());
        UPPayAssistEx.setStateForTest(true, "cancel");
        assertEquals("2", payBankAnswer());
        payBank();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        answer[0] = null;
        // RESULT_OK with no data intent carries no pay result, so the module answers 1.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("1", answer[0]);
    }
}
