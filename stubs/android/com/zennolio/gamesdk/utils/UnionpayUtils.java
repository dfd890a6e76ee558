/*
 * Stand-in for the UnionPay payment plug-in, a billing service that can't be had here. It takes
 * the order and never pays it: every payment stays unpaid.
 */
package com.zennolio.gamesdk.utils;

import android.app.Activity;
import android.util.Log;

public class UnionpayUtils {

    public static void pay(Activity activity, String tn, String mode) {
        Log.i("xinxin", "UnionPay stand-in: order " + tn + " (mode " + mode + ") left unpaid");
    }
}
