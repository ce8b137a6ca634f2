/*
 * Payment channels of the pay requests; the calls in PayUtil pass only PayForWechat.
 */
package com.raldator.cn.bafenyilocalpaylib.request;

public class PayEnum {
    public enum PayType {
        PayForWechat, PayForAlipay
    }
}
