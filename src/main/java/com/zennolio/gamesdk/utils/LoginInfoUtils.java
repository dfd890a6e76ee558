package com.zennolio.gamesdk.utils;

import android.app.Activity;

import java.util.List;

// SKELETON: to be written
public class LoginInfoUtils {
    public static List<String> getLoginInfoFormSDCard() {
        return null;
    }

    public static void addLoginInfoToSDCard(Activity activity, String uname, String pwd, boolean savePsd) {
    }
}
