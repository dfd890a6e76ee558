package com.zennolio.mobile.handler;

import android.app.Activity;

import com.tencent.smtt.sdk.QbSdk;

public class WebviewSelectHandler {

    /**
     * X5 内核可用时用 X5 的 web view
     */
    public static boolean isX5andCacheWebview(Activity activity) {
        return QbSdk.isTbsCoreInited();
    }
}
