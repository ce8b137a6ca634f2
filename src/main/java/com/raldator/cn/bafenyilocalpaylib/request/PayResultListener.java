/*
 * Callback interfaces of the pay server requests, each with a result method and an error method.
 * PayUtil chains three of them in this order: timestamp, then order info, then order status.
 */
package com.raldator.cn.bafenyilocalpaylib.request;

import com.raldator.cn.bafenyilocalpaylib.bean.OrderInfoBean;

public class PayResultListener {

    public interface GetPayInfoResult {
        void onResult(PayEnum.PayType payType, OrderInfoBean orderInfo);

        void onError(PayEnum.PayType payType, String message);
    }

    public interface GetCheckOrderResult {
        void onResult(boolean isPaid);

        void onError(Throwable e);
    }

    public interface TimeStampResult {
        void onResult(String timeStamp);

        void onError(Throwable e);
    }

    public interface ReportResult {
        void onSuccess();

        void onError(Throwable e);
    }
}
