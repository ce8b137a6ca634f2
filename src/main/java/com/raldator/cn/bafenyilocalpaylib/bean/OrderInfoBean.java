package com.raldator.cn.bafenyilocalpaylib.bean;

import lombok.Getter;

/**
 * The pay server's order: what WeChat needs to open its payment.
 */
public class OrderInfoBean {
    @Getter
    public String appid;
    @Getter
    public String partnerid;
    @Getter
    public String prepayid;
    @Getter
    public String noncestr;
    @Getter
    public String timestamp;
    @Getter
    public String packageValue;
    @Getter
    public String sign;
}
