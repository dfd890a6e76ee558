/*
 * Typed body for Alipay order requests, read after ret is 1.
 */
package com.zennolio.gamesdk.net.model;

/**
 * alipay_aop / hb_aop_ym 的返回：data 为交给支付宝的订单串
 */
public class AliPayParams extends BaseData {
    /**
     * The order string to hand to the Alipay client.
     */
    private String data;

    public String getData() {
        return data;
    }
}
