package com.zennolio.gamesdk.permission;

import android.app.Activity;
import android.content.Intent;

// SKELETON: to be written
public class PermissionManager {
    private static PermissionManager instance;

    public static PermissionManager getDefault() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void init(Activity activity) {
    }

    public boolean isNeedrequestPermissons(Activity activity) {
        return false;
    }

    public void onActivityForResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
    }

    public void onDestroy() {
    }
}
