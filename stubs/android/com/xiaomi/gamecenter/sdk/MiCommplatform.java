/*
 * Stand-in for the Xiaomi game-center SDK, a sign-in and billing service that can't be had here.
 * Init keeps the app info; login answers one account per app id (its session changes with each
 * login); pay answers unpaid (-18003); exit answers 10001. Answers come back on the main thread,
 * as the real SDK's callbacks would be posted.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.UUID;

public class MiCommplatform {

    private static final String TAG = "MiCommplatform";
    /** -18003: the payment was not made. */
    private static int payResultCode = -18003;
    private static MiCommplatform instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private MiAppInfo appInfo;

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        getInstance().appInfo = appInfo;
        Log.i(TAG, "init with app id " + appInfo.getAppId());
        getInstance().main.post(() -> {
            listener.finishInitProcess(new ArrayList<>(), 0);
            listener.onMiSplashEnd();
        });
    }

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "user agreed");
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        String appId = appInfo == null ? "" : appInfo.getAppId();
        MiAccountInfo account = new MiAccountInfo("mi" + Math.abs(appId.hashCode()), UUID.randomUUID().toString());
        main.post(() -> listener.finishLoginProcess(0, account));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        Log.i(TAG, "pay " + buyInfo + " -> " + payResultCode);
        main.post(() -> listener.finishPayProcess(payResultCode));
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        main.post(() -> listener.onExit(10001));
    }
}
