package com.zennolio.mobile.webview;

import com.zennolio.game.sdk.verify.XxUser;

// SKELETON: to be written
public class Util {
    public static String getUrl(XxUser user) {
        return null;
    }
}
