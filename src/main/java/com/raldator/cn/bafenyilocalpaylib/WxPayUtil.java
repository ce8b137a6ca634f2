/*
 * Launches a WeChat app payment from server-issued order fields and turns the SDK response into
 * one of three callbacks on a single shared instance. pay stores the callback, creates and
 * registers the API for the order's app id, sends the request and starts a 25-second timer. A
 * later onResp cancels the timer and reports success or failure, while the timer's onFinish
 * reports an interrupt if no response came first. pay must run before handleIntent or onResp,
 * since both use the API and callback state it sets up.
 */
package com.raldator.cn.bafenyilocalpaylib;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;

import com.raldator.cn.bafenyilocalpaylib.bean.OrderInfoBean;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.blankj.utilcode.util.SPUtils;

public class WxPayUtil {

    public interface IWxPayCallback {
        /**
         * 微信接口查询结果： 支付成功
         */
        void onSuccess();

        /**
         * 微信接口查询结果：支付取消 等
         */
        void onFaild(String reason);

        /**
         * 微信接口查询结果：支付状态查询超过应时时间(25s)
         */
        void onInterrupt();
    }

    public static final WxPayUtil instance = new WxPayUtil();

    public static WxPayUtil getInstance() {
        return instance;
    }

    /**
     * Replaced on every pay call and null until the first one, so handleIntent and isSupportPay
     * depend on pay having run.
     */
    public IWXAPI iwxapi;

    public IWxPayCallback iWxPayCallback;

    /**
     * Payment is attempted only when WeChat is installed and its API level is at least the SDK's
     * payment minimum.
     */
    private boolean isSupportPay() {
        return iwxapi.isWXAppInstalled() && iwxapi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler iwxapiEventHandler){
        return iwxapi.handleIntent(intent,iwxapiEventHandler);
    }

    /**
     * Cancelling first stops the timer from also firing onInterrupt after a real answer has
     * arrived.
     */
    public void onResp(BaseResp resp) {
        countDownTimer.cancel();
        SPUtils.getInstance().put("isPaying", false);
        if (iWxPayCallback == null) return;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            iWxPayCallback.onSuccess();
        } else {
            // A user cancel gets a fixed message, any other error uses errStr, and a null errStr
            // falls back to a generic message.
            String reason;
            if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
                reason = "取消支付";
            } else if (resp.errStr != null){
                reason = resp.errStr;
            } else {
                iWxPayCallback.onFaild("未知原因");
                return;
            }
            iWxPayCallback.onFaild(reason);
        }
    }

    public void pay(@NonNull Context context,@NonNull OrderInfoBean info,@NonNull IWxPayCallback callback){
        iWxPayCallback = callback;
        iwxapi = WXAPIFactory.createWXAPI(context,info.getAppid(),true);
        iwxapi.registerApp(info.getAppid());
        if (isSupportPay()){
            PayReq req = new PayReq();
            req.appId = info.getAppid();
            req.partnerId = info.getPartnerid();
            req.prepayId = info.getPrepayid();
            req.nonceStr = info.getNoncestr();
            req.timeStamp = info.getTimestamp();
            req.packageValue = info.getPackageValue();
            req.sign = info.getSign();
            iwxapi.sendReq(req);
            countDownTimer.start();
        } else {
            ToastUtils.showLong("您的微信版本太低或不支持支付");
            callback.onFaild("您的微信版本太低或不支持支付");
        }
    }

    /**
     * Runs for 25000 ms and fires onFinish once; the 1000 ms ticks do nothing.
     */
    public final CountDownTimer countDownTimer = new CountDownTimer(25000,1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            if (countDownTimer != null){
                countDownTimer.cancel();
                iWxPayCallback.onInterrupt();
            }
        }
    };
}
