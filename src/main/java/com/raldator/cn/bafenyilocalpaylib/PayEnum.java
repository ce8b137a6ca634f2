package com.raldator.cn.bafenyilocalpaylib;

public class PayEnum {
    public enum PayType {
        PayForWechat, PayForAlipay
    }
}
