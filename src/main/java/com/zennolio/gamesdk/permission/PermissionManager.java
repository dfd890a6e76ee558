/*
 * Drives runtime permission requests for a host Activity. init must run first to load the
 * permissions declared in the manifest; until then the list is empty and nothing is requested. The
 * host forwards onRequestPermissionsResult and onActivityResult here. A denial opens the app
 * settings page, and coming back from it requests the whole declared list again, repeating until
 * everything is granted.
 */
package com.zennolio.gamesdk.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.zennolio.gamesdk.statistics.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请清单里声明、还未授予的权限（请求码 1）；被拒绝时打开应用设置，回来后再申请
 */
public class PermissionManager {

    /**
     * The host must forward only results with this code to onRequestPermissionsResult, because
     * that method does not check the code itself.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Tags the settings-screen launch so onActivityForResult can recognise the return from it.
     */
    private static final int SETTINGS_REQUEST_CODE = 2;

    /**
     * Lazily created without locking, so getDefault is meant to be called from the main thread.
     */
    private static PermissionManager instance;
    /**
     * Filled by init; an empty array makes isNeedrequestPermissons return false.
     */
    private String[] permissions = new String[0];

    public static PermissionManager getDefault() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * 读出清单里声明的权限（普通权限安装时已授予，申请的只是未授予的）
     */
    public void init(Activity activity) {
        try {
            // GET_PERMISSIONS fills requestedPermissions with every manifest entry, including
            // install-time permissions that are already granted.
            String[] requested = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            permissions = requested == null ? new String[0] : requested;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 还有未授予的权限时发起申请并返回 true
     */
    public boolean isNeedrequestPermissons(Activity activity) {
        // Collects only ungranted entries, so granted normal permissions are never shown to the
        // user again.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return false;
        }
        // The result arrives later through the Activity's onRequestPermissionsResult with
        // REQUEST_CODE; true tells the caller to wait for it.
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        return true;
    }

    /**
     * The requestCode and permissions arguments are not read; an empty grantResults array falls
     * through to the listener.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        // One denial is enough to send the user to settings, and the listener is not called in
        // that case.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.toastShow(activity, "请在设置中允许游戏需要的权限");
                activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null)), SETTINGS_REQUEST_CODE);
                return;
            }
        }
        listener.onAllPermissionGranted();
    }

    /**
     * 从应用设置回来后再申请一次，结果仍由 onRequestPermissionsResult 处理
     */
    public void onActivityForResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == SETTINGS_REQUEST_CODE) {
            // Requests the full declared list, not only the missing ones; the system grants
            // already-held permissions silently, and the outcome returns to
            // onRequestPermissionsResult.
            activity.requestPermissions(permissions, REQUEST_CODE);
        }
    }

    public void onDestroy() {
    }
}
