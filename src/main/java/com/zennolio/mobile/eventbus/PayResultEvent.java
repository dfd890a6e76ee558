/*
 * Immutable event carrying one integer payment result code for subscribers.
 */
package com.zennolio.mobile.eventbus;

/**
 * 原生支付 SDK 的支付结果（10 为成功）
 */
public class PayResultEvent {
    private final int payCode;

    public PayResultEvent(int payCode) {
        this.payCode = payCode;
    }

    public int getPayCode() {
        return payCode;
    }
}
