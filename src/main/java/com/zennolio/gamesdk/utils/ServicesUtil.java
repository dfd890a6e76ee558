package com.zennolio.gamesdk.utils;

import android.app.Activity;

import com.zennolio.gamesdk.callback.UnLoginServiceCallback;

// SKELETON: to be written
public class ServicesUtil {
    public static void unLogin(Activity activity, UnLoginServiceCallback callback) {
    }
}
