/*
 * Immutable event the coupon dialog posts when a coupon is picked. Price is the discount amount as
 * a float, and code is the coupon's code.
 */
package com.zennolio.mobile.eventbus;

/**
 * 选中的优惠券：抵扣金额和券码
 */
public class PayCouponEvent {
    private final float price;
    private final String code;

    public PayCouponEvent(float price, String code) {
        this.price = price;
        this.code = code;
    }

    public float getPrice() {
        return price;
    }

    public String getCode() {
        return code;
    }
}
