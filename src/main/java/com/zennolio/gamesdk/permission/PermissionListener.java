/*
 * Lets the caller continue once every requested permission is granted.
 */
package com.zennolio.gamesdk.permission;

public interface PermissionListener {
    void onAllPermissionGranted();
}
