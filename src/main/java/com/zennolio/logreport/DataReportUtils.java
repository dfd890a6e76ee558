/*
 * Process-wide facade that forwards lifecycle, login, register, pay and custom report calls to one
 * LogReportAdapter created by class name. getDefault builds the shared instance lazily. Each
 * forwarding method first checks reportSDK and returns without action when loading failed, so
 * callers never need to know whether a reporter exists. Most methods pass their arguments straight
 * through, though a few map to differently named adapter methods.
 */
package com.zennolio.logreport;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.utils.LogUtil;

import java.util.Objects;

public class DataReportUtils {

    private boolean isGetOrderSucc = false;
    /**
     * volatile makes a fully built instance visible to other threads in the double-checked lookup
     * below.
     */
    private static volatile DataReportUtils defaultInstance = null;
    
    public static DataReportUtils getDefault() {
        // The outer check skips locking once the instance is set; the inner check stops two
        // threads that both saw null from creating two instances.
        if (defaultInstance == null) {
            synchronized (DataReportUtils.class) {
                if (defaultInstance == null) {
                    defaultInstance = new DataReportUtils();
                }
            }
        }
        return defaultInstance;
    }

    private LogReportAdapter reportSDK;

    /**
     * The constructor is public, so code that calls it directly gets a separate instance with its
     * own reporter rather than the shared one.
     */
    public DataReportUtils() {
        // the reporter implementation is loaded by name
        try {
            // newInstance needs a public no-argument constructor. The three caught failures leave
            // reportSDK null. A ClassCastException, or an exception thrown by the constructor, is
            // not caught and escapes to the caller.
            reportSDK = (LogReportAdapter) Class.forName("com.zennolio.logreport.BusReporter").newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void initDataReport(Application context) {
        if (reportSDK == null)
            return;
        reportSDK.initDataReport(context);
    }

    public void initLogReport(Context context) {
        if (reportSDK == null)
            return;
        LogUtil.i("DataReportSdk initLogReport");
        reportSDK.initLogReport(context);
    }

    public void onConfigurationChangedReport(Configuration newConfig) {
        if (reportSDK == null)
            return;
        reportSDK.onConfigurationChangedReport(newConfig);
    }

    public void onDestroyReport() {
        if (reportSDK == null)
            return;
        reportSDK.onDestroyReport();
    }

    public void onEventReport(Objects object) {
        if (reportSDK == null)
            return;
        reportSDK.onEventReport(object);
    }

    public void onIntervalReport(String tag, Object... obj) {
        if (reportSDK == null)
            return;
        // The varargs arrive as one array; BusReporter reads only its first element.
        reportSDK.onIntervalReport(tag, obj);
    }

    public void onLoginReport(LoginReturn loginReturn) {
        if (reportSDK == null)
            return;
        reportSDK.onLoginReport(loginReturn);
    }

    public void onLogoutReport() {
        if (reportSDK == null)
            return;
        // Forwards to onLogoutResult, which in BusReporter marks the user offline.
        reportSDK.onLogoutResult();
    }

    public void onNewIntentReport(Intent intent) {
        if (reportSDK == null)
            return;
        reportSDK.onNewIntentReport(intent);
    }

    public void onPauseReport() {
        if (reportSDK == null)
            return;
        reportSDK.onPauseReport();
    }

    public void onPayReport(XXPayParams payParams, boolean isOrderParamsSucc) {
        if (reportSDK == null)
            return;
        LogUtil.i("pay----------onPayReport--isGetOrderSucc:" + isGetOrderSucc);
        // isOrderParamsSucc is passed on; the field in the log line above is separate from it.
        reportSDK.onPayReport(payParams, isOrderParamsSucc);
    }

    public void onRegisterErrorReport(int type, String responseResult) {
        if (reportSDK == null)
            return;
        reportSDK.onRegisterErrorReport(type, responseResult);
    }

    public void onRegisterSuccReport(LoginReturn loginReturn) {
        if (reportSDK == null)
            return;
        // Forwards to onRegisterReport, not to a method named after this one.
        reportSDK.onRegisterReport(loginReturn);
    }

    public void onReport(String type, Object... object) {
        if (reportSDK == null)
            return;
        // With BusReporter, the type "SDK_SESSION_SWITCH" changes the session settings instead of
        // sending an event.
        reportSDK.onReport(type, object);
    }

    public void onRestartReport() {
        if (reportSDK == null)
            return;
        reportSDK.onRestartReport();
    }

    public void onResumeReport() {
        if (reportSDK == null)
            return;
        reportSDK.onResumeReport();

    }

    public void onSaveInstanceStateReport(Bundle bundle) {
        if (reportSDK == null)
            return;
        reportSDK.onSaveInstanceStateReport(bundle);
    }

    public void onSimulatePayReport(String alipayId, boolean flag) {
        if (reportSDK == null)
            return;
        reportSDK.onSimulatePayReport(alipayId, flag);
    }

    public void onStopReport() {
        if (reportSDK == null)
            return;
        reportSDK.onStopReport();
    }

    public void onSubmitExtendDataReport(XXUserExtraData xxUserExtraData) {
        if (reportSDK == null)
            return;
        reportSDK.onSubmitExtendDataReport(xxUserExtraData);
    }
}
