/*
 * Feeds SDK events into ReportBus. initLogReport must run first: it starts ReportBus with the
 * trace and heart endpoints from BaseService and registers GameParam, the OAID and an observer
 * that may open a DialogManager tips dialog. It then reports a launch event. Later calls forward
 * tagged events with an optional JSON payload or mark the user online or offline. One special tag
 * changes the session settings instead. Several callbacks are left empty.
 */
package com.zennolio.logreport;

import android.app.Application;
import android.content.Context;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.gamesdk.dialog.DialogManager;
import com.zennolio.gamesdk.net.model.HeartArrivedBean;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.JsonUtils;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.reportbus.BusDriver;
import com.zennolio.reportbus.ReportBus;
import com.zennolio.reportbus.async.observer.IReportObserver;
import com.zennolio.reportbus.util.Logger;
import com.zennolio.reportbus.util.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class BusReporter extends LogReportAdapter {

    /**
     * Skip-session flag. It starts true, matching setSkipSession(true) at init, and is replaced
     * from the config sent to onReport.
     */
    private boolean SDK_SESSION_WITHCH = true;
    /**
     * Session length in milliseconds, 60000 by default.
     */
    private long SDK_SESSION_TIME = 60 * 1000L;

    @Override
    public void initDataReport(final Application context) {
    }

    @Override
    public void initLogReport(final Context context) {
        ReportBus.init(context, new BusDriver.Builder()
                .setDebug(true)
                .skipMemoryCache(true)
                .setSkipSession(true)
                .setUrlConfig(UrlConfig.createUriConfig(BaseService.getInstance().EVENT_TRACE(),
                        BaseService.getInstance().EVENT_HEART()))
                .build(), new ReportBus.InitCallback() {
            @Override
            public void onSuccess() {
                LogUtil.i("BusReporter 初始化成功");
            }

            @Override
            public void onFailure(String log) {
                LogUtil.i(log);
            }
        });

        ReportBus.setGameParam(new GameParam());
        // Read once here; this class does not pass on a later change to XxBaseInfo.gOAId.
        ReportBus.setOaid(XxBaseInfo.gOAId);

        ReportBus.addBusObserver(new IReportObserver() {
            @Override
            public void onDataArrived(String data) {
                LogUtil.i("ReportBus :" + data);
            }

            //未成年保护数据
            @Override
            public void onHeartArrived(String data) {
                try {
                    HeartArrivedBean bean = JsonUtils.fromJson(data, HeartArrivedBean.class);
                    // Only an is_sm_pop equal to 1 opens the dialog. A parse failure or a null
                    // info throws and is caught below, so nothing is shown.
                    if (bean.getInfo().getIs_sm_pop() == 1) {
                        DialogManager.getDefault().showPreventIndulgenceTipsDialog(context, bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // first launch reports "9", later launches report "10"
        if ((boolean) SPUtils.get(context, "active_app", true)) {
            // A missing "active_app" entry reads as true, so a fresh install counts as the first
            // launch.
            ReportBus.onBus("9");
            SPUtils.put(context, "active_app", false);
        } else {
            ReportBus.onBus("10");
        }
    }

    @Override
    public void onIntervalReport(String tag, Object... object) {
        JSONObject jsonObject = null;
        if (object != null && object.length != 0) {
            // Only the first argument is used, and it must be a JSONObject; any other type throws
            // ClassCastException.
            jsonObject = (JSONObject) object[0];
        }
        ReportBus.onIntervalBus(tag, jsonObject);
    }

    @Override
    public void onLoginReport(LoginReturn loginReturn) {
        ReportBus.setUserUniqueId(loginReturn.getUid(), loginReturn.getUname());
        if (loginReturn != null && loginReturn.getSm_s() != null) {
            // Appending "" turns the login value into a string whatever its type.
            ReportBus.setExtraParam("fcm", loginReturn.getSm_s().getLogin() + "");//玩家疲劳度
        }
        ReportBus.onLine();
    }

    @Override
    public void onLogoutResult() {
        ReportBus.offLine();
    }

    @Override
    public void onOrderReport(XXPayParams payParams) {

    }

    @Override
    public void onReport(String tag, Object... object) {
        if (tag != null && tag.equals("SDK_SESSION_SWITCH")) {
            JSONObject jo;
            try {
                // object must hold a JSONObject with both keys. A missing key throws
                // JSONException, which is only logged, and by then SDK_SESSION_TIME may already
                // hold the new value without it being applied.
                jo = (JSONObject) object[0];
                SDK_SESSION_TIME = jo.getLong("SDK_SESSION_TIME");
                SDK_SESSION_WITHCH = jo.getBoolean("SDK_SESSION_SWITCH");
                // The test is strictly less than: a value of 20000 forces skipping, while exactly
                // 30000 keeps the switch that was sent.
                if (SDK_SESSION_TIME < 30 * 1000L) {
                    SDK_SESSION_WITHCH = true;//如果设置的session时间小于30秒，则强制跳过session
                }
                ReportBus.skipSession(SDK_SESSION_WITHCH);
                ReportBus.setSessionTime(SDK_SESSION_TIME);
            } catch (JSONException e) {
                Logger.i("ReportBus :" + e.getMessage());
            }
        } else {
            JSONObject jsonObject = null;
            if (object != null && object.length != 0) {
                jsonObject = (JSONObject) object[0];
            }
            // With no arguments, the event is sent with a null payload.
            ReportBus.onBus(tag, jsonObject);
        }

    }

    @Override
    public void onResumeReport() {

    }
}
