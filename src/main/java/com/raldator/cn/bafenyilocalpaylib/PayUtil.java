/*
 * Runs purchases and restores against the pay server; the callback runs only after the server
 * reports the order as paid. pay chains four steps: get a server timestamp, get a WeChat order for
 * it, run WeChat's payment, then query the order status. restorePay skips to the status query. Any
 * failure along the way shows a toast and ends the chain without calling the callback.
 */
package com.raldator.cn.bafenyilocalpaylib;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.raldator.cn.bafenyilocalpaylib.bean.OrderInfoBean;
import com.raldator.cn.bafenyilocalpaylib.request.PayEnum;
import com.raldator.cn.bafenyilocalpaylib.request.PayRequest;
import com.raldator.cn.bafenyilocalpaylib.request.PayResultListener;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * Buying and restoring through the pay server: a purchase counts only once the server confirms the
 * order as paid.
 */
public class PayUtil {

    public interface PayCallback {
        void onSuccess();
    }

    /**
     * One shared instance, so every purchase posts to the same main-thread handler.
     */
    public static final PayUtil instance = new PayUtil();

    public static PayUtil getInstance() {
        return instance;
    }

    /**
     * Posting here makes WeChat's payment and the success callback run on the main thread,
     * whatever thread the request callbacks arrive on.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Server time, then the WeChat order, then WeChat's payment, then the server's confirmation.
     */
    public void pay(BFYBaseActivity activity, String skuId, String goodsName, String price, PayCallback callback) {
        PayRequest.getTimeStamp(new PayResultListener.TimeStampResult() {
            @Override
            public void onResult(String timeStamp) {
                PayRequest.getPayInfo(PayEnum.PayType.PayForWechat, activity, AppUtils.getAppPackageName(), "", timeStamp,
                        goodsName, skuId, price, true, new PayResultListener.GetPayInfoResult() {
                            @Override
                            public void onResult(PayEnum.PayType payType, OrderInfoBean orderInfo) {
                                handler.post(() -> WxPayUtil.getInstance().pay(activity, orderInfo, new WxPayUtil.IWxPayCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // The same timestamp and sku go to the status query. When
                                        // WeChat reports success but the server does not count the
                                        // order as paid, the callback is not run and the unpaid
                                        // toast is shown.
                                        checkOrder(activity, timeStamp, skuId, callback, "支付未完成");
                                    }

                                    @Override
                                    public void onFaild(String reason) {
                                        ToastUtils.showShort(reason);
                                    }

                                    @Override
                                    public void onInterrupt() {
                                        // A timeout only shows a toast; no status query follows,
                                        // so the callback does not run.
                                        ToastUtils.showShort("支付结果查询超时");
                                    }
                                }));
                            }

                            @Override
                            public void onError(PayEnum.PayType payType, String message) {
                                ToastUtils.showShort(message);
                            }
                        });
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort(e.getMessage());
            }
        });
    }

    /**
     * Asks the server whether the goods were paid; the callback runs only when they were.
     */
    public void restorePay(BFYBaseActivity activity, String skuId, PayCallback callback) {
        PayRequest.getTimeStamp(new PayResultListener.TimeStampResult() {
            @Override
            public void onResult(String timeStamp) {
                // Restoring uses the same status query as pay, with its own message for when no
                // paid order is found.
                checkOrder(activity, timeStamp, skuId, callback, "未查询到购买记录");
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort(e.getMessage());
            }
        });
    }

    /**
     * unpaidMessage lets pay and restorePay show different text when the server reports the order
     * as unpaid.
     */
    public final void checkOrder(BFYBaseActivity activity, String timeStamp, String skuId, PayCallback callback, String unpaidMessage) {
        PayRequest.getOrderStatus(activity, AppUtils.getAppPackageName(), "", timeStamp, skuId, new PayResultListener.GetCheckOrderResult() {
            @Override
            public void onResult(boolean isPaid) {
                // Both the paid and the unpaid outcome are handled on the main thread.
                handler.post(() -> {
                    if (isPaid) {
                        callback.onSuccess();
                    } else {
                        ToastUtils.showShort(unpaidMessage);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort(e.getMessage());
            }
        });
    }
}
