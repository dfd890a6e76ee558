package com.zennolio.gamesdk.utils;

import android.content.Context;

// SKELETON: to be written
public class Rom {
    public static boolean hasNotchAtOppo(Context context) {
        return false;
    }
}
