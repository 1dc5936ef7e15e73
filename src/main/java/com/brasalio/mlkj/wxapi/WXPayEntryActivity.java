/*
 * Receives the WeChat pay result. The SDK delivers it inside the intent that starts or re-targets
 * this activity, and onCreate and onNewIntent hand that intent to the IWXAPI handler. onResp turns
 * the response into a string code and passes it to the static callback that WxPayModule.payWx
 * stored. The codes are "0" for success, "2" for user cancel and "1" for anything else.
 */
package com.brasalio.mlkj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brasalio.mlkj.utils.Constants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APPID_WX, true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // first created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are mapped. Any other response type is reported as "1".
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    WxPayModule.callback.invoke("2");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    WxPayModule.callback.invoke("0");
                    break;
                default:
                    WxPayModule.callback.invoke("1");
                    break;
            }
            try {
                // The activity closes once the result has been reported, returning the user to the
                // app.
                finish();
            } catch (Exception e) {
                WxPayModule.callback.invoke("1");
            }
        } else {
            WxPayModule.callback.invoke("1");
        }

    }
}
