/*
 * Declares the Retrofit GET endpoints that the payment requests call: server timestamp, WeChat and
 * Alipay order parameters, payment status and error reports. Each one returns an RxJava
 * Observable. Every endpoint except the timestamp takes its whole query string, signature
 * included, from a map the caller fills.
 */
package com.raldator.cn.bafenyilocalpaylib.request;

import com.raldator.cn.bafenyilocalpaylib.bean.OrderInfoBean;
import com.raldator.zh.bafenyilib.request.Bean.BaseEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface APIFunction {

    /**
     * 获取服务端时间戳
     */
    @GET("rest/comm/v1/timestamp")
    Observable<HashMap<String, String>> getTimeStampApi();

    /**
     * 获取微信支付的参数
     */
    @GET("rest/pay/v1/wxAppPay")
    Observable<BaseEntity<OrderInfoBean>> getWechatPayInfo(@QueryMap Map<String, String> params);

    /**
     * 获取阿里支付参数
     */
    @GET("rest/pay/v2/aliAppPay")
    Observable<BaseEntity<OrderInfoBean>> getAliPayInfo(@QueryMap Map<String, String> params);

    /**
     * 请求 是否支付
     */
    @GET("rest/pay/v1/result")
    Observable<HashMap<String, Object>> getPayResult(@QueryMap Map<String, String> params);

    /**
     * 上报接口
     */
    @GET("rest/ex/v1/report")
    Observable<HashMap<String, Object>> reportError(@QueryMap Map<String, String> params);
}
