/*
 * Sets up the game's Application in the main process only: it installs the crash handler, hands
 * creation to the XXSDK singleton, initializes SoulPermission and starts MiCommplatform with an
 * app ID and key read from manifest meta-data. attachBaseContext and onConfigurationChanged are
 * forwarded to XXSDK. Android calls attachBaseContext before onCreate, so the listeners XXSDK
 * builds on attach already exist when XXSDK.onAppCreate notifies them.
 */
package com.zennolio.game.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.utils.permissions.SoulPermission;

import java.util.List;

/**
 * SDK初始化入口类
 */

public class XXApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("xinxin","application onAppCreate");
        // Other processes skip the setup below; XXSDK ignores them too, so no proxy listener is
        // created or called there.
        if(isMainProcess(this)){
            XxCrashHandler.getInstance().init(getApplicationContext());
            XXSDK.getInstance().onAppCreate(this);
            //初始化权限请求库
            SoulPermission.init(this);

            // Both values start empty rather than null, so MiAppInfo always receives a String and
            // the isEmpty check in the log below cannot fail.
            String appid="";
            String appkey="";
            MiAppInfo appInfo = new MiAppInfo();
            try {
                // An exception from either read or trim is caught below; a value read before the
                // failure is kept and the other stays empty.
                appid = XXHttpUtils.getStringFromMateData(this,"xm_appid").trim();
                appkey =XXHttpUtils.getStringFromMateData(this,"xm_appkey").trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Init is called even when both strings are empty; nothing here stops startup for a
            // missing ID or key.
            appInfo.setAppId(appid);//从meta-data中获得
            appInfo.setAppKey(appkey);//从meta-data中获得
            Log.i("xinxin","appId :"+appid);
            // Only whether a key is present is logged, never the key itself.
            Log.i("xinxin","appkey set :"+!appkey.isEmpty());
            MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {

                @Override
                public void finishInitProcess(List<String> errMsgList, int mErrStatus) {
                    Log.i("xinxin","finishInitProcess:"+"init success");
                }
                @Override
                public void onMiSplashEnd() {

                }
            });
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.i("xinxin","application attachBaseContext");
        XXSDK.getInstance().onAppAttachBaseContext(this, base);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("xinxin","application onConfigurationChanged");
        XXSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }


    /**
     * 是否主进程
     */
    private boolean isMainProcess(Application application) {
        // The result is true only when a running entry has both this PID and a name equal to the
        // package name. A process started under a suffixed name such as "pkg:remote" does not
        // match, so it is treated as secondary.
        ActivityManager am = ((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE));
        // 获取运行中的进程信息
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();

        String mainProcessName = application.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
