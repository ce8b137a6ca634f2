package com.raldator.cn.bafenyilocalpaylib.request;

import com.raldator.cn.bafenyilocalpaylib.bean.OrderInfoBean;
import com.raldator.zh.bafenyilib.request.Bean.BaseEntity;

import g.a.j_2;

import java.util.HashMap;
import java.util.Map;

import o.y.e_2;
import o.y.r;

public interface APIFunction {

    /**
     * 获取服务端时间戳
     */
    @e_2("rest/comm/v1/timestamp")
    j_2<HashMap<String, String>> getTimeStampApi();

    /**
     * 获取微信支付的参数
     */
    @e_2("rest/pay/v1/wxAppPay")
    j_2<BaseEntity<OrderInfoBean>> getWechatPayInfo(@r Map<String, String> params);

    /**
     * 获取阿里支付参数
     */
    @e_2("rest/pay/v2/aliAppPay")
    j_2<BaseEntity<OrderInfoBean>> getAliPayInfo(@r Map<String, String> params);

    /**
     * 请求 是否支付
     */
    @e_2("rest/pay/v1/result")
    j_2<HashMap<String, Object>> getPayResult(@r Map<String, String> params);

    /**
     * 上报接口
     */
    @e_2("rest/ex/v1/report")
    j_2<HashMap<String, Object>> reportError(@r Map<String, String> params);
}
