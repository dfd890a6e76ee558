/*
 * Starts payments for a stored context: alipay hands the order text and id to XxMobileSecurePayer,
 * and upmpPay passes the stored alipayId to UnionpayUtils.pay with "00". Both take one lock shared
 * by all instances, and both print and then swallow any exception, including a ClassCastException
 * when the context is not an Activity.
 */
package com.zennolio.gamesdk.widget.view;

import android.app.Activity;
import android.content.Context;

import com.zennolio.gamesdk.utils.UnionpayUtils;

public class XxControlAllPay {

    private static final String TAG = "XxControlAllPay";
    private final static Object PAY_LOCK = new Object();
    private String alipayId = null;
    private Context mContext;

    public XxControlAllPay(Context context) {
        mContext = context;
    }

    public void alipay(String orderInfo, String orderId) {
        synchronized (PAY_LOCK) {
            try {
                new XxMobileSecurePayer().pay(orderInfo, (Activity) mContext, orderId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    public String getAlipayId() {
        return alipayId;
    }

    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    public void setAlipayId(String alipayId) {
        this.alipayId = alipayId;
    }

    /**
     * alipayId must be set first through setAlipayId, otherwise null is passed.
     */
    public void upmpPay(Context context) {
        synchronized (PAY_LOCK) {
            try {
                UnionpayUtils.pay((Activity) context, alipayId, "00");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
