package com.zennolio.game.sdk;

import android.content.Context;

// SKELETON: to be written
public class XXConfig {
    public static void setAppInfo(Context context, String flavorName) {
    }
}
