/*
 * Typed body for web payment requests, read once ret is 1.
 */
package com.zennolio.gamesdk.net.model;

/**
 * 网页支付（w_htm / w_ym / hb_w_ym）的返回：data 为支付网页地址
 */
public class WebPlayJavaBean extends BaseData {
    /**
     * The payment page address to open.
     */
    private String data;

    public String getData() {
        return data;
    }
}
