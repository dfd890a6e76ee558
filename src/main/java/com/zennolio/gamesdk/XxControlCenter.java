package com.zennolio.gamesdk;

import android.app.Activity;

// SKELETON: to be written
public class XxControlCenter {
    public static XxControlCenter getInstance() {
        return new XxControlCenter();
    }

    public void registerSuccess(Activity activity, String uname, String pwd, String sessionId, boolean needInit) {
    }
}
