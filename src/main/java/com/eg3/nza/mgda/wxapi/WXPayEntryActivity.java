/*
 * WeChat's SDK opens this activity with a payment result. Both onCreate and onNewIntent pass the
 * intent to WxPayUtil, which calls onResp; onResp hands the response on and closes the activity.
 */
package com.eg3.nza.mgda.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldator.cn.bafenyilocalpaylib.WxPayUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat opens this activity with the result of a payment.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxPayUtil.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new result, not the first one.
        setIntent(intent);
        WxPayUtil.getInstance().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        WxPayUtil.getInstance().onResp(baseResp);
        // Closing here keeps this empty activity from staying on screen once the result is handed
        // on.
        finish();
    }
}
