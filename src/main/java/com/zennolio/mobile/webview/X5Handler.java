package com.zennolio.mobile.webview;

import android.app.Activity;
import android.app.Application;

// SKELETON: to be written
public class X5Handler {
    public static void initQbSdk(Application application, Activity launcher) {
    }
}
