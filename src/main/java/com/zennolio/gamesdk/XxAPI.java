package com.zennolio.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zennolio.game.sdk.XxSDKCallBack;

// SKELETON: to be written
public class XxAPI {
    private static XxAPI instance;

    public static XxAPI getInstance() {
        if (instance == null) {
            instance = new XxAPI();
        }
        return instance;
    }

    public void initSDK(Activity activity, Bundle savedInstanceState, XxSDKCallBack callBack) {
    }

    public void login(Activity activity) {
    }

    public void logout(Activity activity) {
    }

    public void exit(Activity activity) {
    }

    public void onLauncherCreate(Activity activity) {
    }

    public void onLauncherNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
