package com.zennolio.mobile.handler;

import android.app.Activity;

// SKELETON: to be written
public class OrientationHandler {
    public void setOrientation(Activity activity, String orientation) {
    }
}
