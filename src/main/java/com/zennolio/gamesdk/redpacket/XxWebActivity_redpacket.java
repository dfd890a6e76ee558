package com.zennolio.gamesdk.redpacket;

import android.app.Activity;

// SKELETON: to be written
public class XxWebActivity_redpacket extends Activity {
    public static void startAct(Activity activity, String url, String method) {
    }

    public static void startAct(Activity activity, String url, String method, boolean isForce) {
    }
}
