/*
 * Static event reporter. init stores the BusDriver and the Application. After that, onBus posts
 * each event as a form to the trace URL, and onLine starts a main-thread heartbeat to the heart
 * URL that repeats every minute until offLine. Both kinds of request get the same common
 * parameters from addCommonParams, and their success replies go as raw strings to every registered
 * IReportObserver. Events sent before init are dropped with only a log line, because driver is
 * still null.
 */
package com.zennolio.reportbus;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zennolio.gamesdk.net.http.CommomCallBack;
import com.zennolio.gamesdk.net.http.XxHttpRequest;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.reportbus.async.observer.IReportObserver;
import com.zennolio.reportbus.util.Logger;
import com.zennolio.reportbus.util.UrlConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 数据上报：事件表单POST到 trace 地址，上线后定时向 heart 地址发心跳，返回交给观察者
 */
public class ReportBus {

    /**
     * 初始化结果：onSuccess 成功，onFailure 失败原因
     */
    public interface InitCallback {
        void onSuccess();

        void onFailure(String msg);
    }

    //心跳间隔
    static final long HEART_INTERVAL = 60 * 1000L;

    private static BusDriver driver;
    private static IGameParam gameParam;
    private static String oaid = "";
    private static String uid = "";
    private static String uname = "";
    /**
     * ConcurrentHashMap rejects null values, which is why setExtraParam turns a null value into a
     * removal instead of a put.
     */
    private static final Map<String, String> extraParams = new ConcurrentHashMap<>();
    /**
     * Copy-on-write iteration runs over a snapshot, so an observer added while replies are being
     * dispatched does not disturb the loop in progress.
     */
    private static final List<IReportObserver> observers = new CopyOnWriteArrayList<>();

    private static boolean skipSession;
    private static long sessionTime;

    private static Handler heartHandler;
    /**
     * volatile so a change made on any thread is seen by heartTask on the main thread.
     */
    private static volatile boolean online;

    private static final Runnable heartTask = new Runnable() {
        @Override
        public void run() {
            // The flag check ends the chain if offLine ran after this run was already dequeued.
            // Otherwise one heartbeat is sent and the next is scheduled HEART_INTERVAL (60 000 ms)
            // later.
            if (!online) {
                return;
            }
            sendHeart();
            heartHandler.postDelayed(this, HEART_INTERVAL);
        }
    };

    public static void init(Context context, BusDriver busDriver, InitCallback callback) {
        // A missing piece fails through the callback and leaves earlier state, including a driver
        // from a previous init, unchanged.
        if (context == null || busDriver == null || busDriver.getUrlConfig() == null) {
            if (callback != null) {
                callback.onFailure("ReportBus init failed: no context, driver or url config");
            }
            return;
        }
        // The application context is preferred. If neither it nor context is an Application,
        // Inspector keeps its old value and init still reports success, leaving DeviceParam's
        // context-based fields empty.
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            Inspector.getInspector().setApplication((Application) app);
        } else if (context instanceof Application) {
            Inspector.getInspector().setApplication((Application) context);
        }
        // Setting driver is what enables onBus, onIntervalBus and onLine; logging follows the
        // driver's debug flag from here on.
        driver = busDriver;
        skipSession = busDriver.isSkipSession();
        Logger.setDebug(busDriver.isDebug());
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void setGameParam(IGameParam param) {
        gameParam = param;
    }

    public static void setOaid(String id) {
        // Null becomes "", so the oaid parameter is present in every request.
        oaid = id == null ? "" : id;
    }

    public static void addBusObserver(IReportObserver observer) {
        // Duplicates, judged by equals, are ignored, so an observer registered twice still gets
        // each reply once.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void setUserUniqueId(String userId, String userName) {
        uid = userId == null ? "" : userId;
        uname = userName == null ? "" : userName;
    }

    /**
     * A null key is ignored, and a null value drops that key from later requests.
     */
    public static void setExtraParam(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            extraParams.remove(key);
        } else {
            extraParams.put(key, value);
        }
    }

    public static void skipSession(boolean skip) {
        skipSession = skip;
    }

    public static void setSessionTime(long time) {
        sessionTime = time;
    }

    public static void onBus(String tag) {
        onBus(tag, null);
    }

    public static void onBus(String tag, JSONObject json) {
        if (driver == null) {
            Logger.i("ReportBus not init, drop " + tag);
            return;
        }
        // A null json sends data as an empty string, so onBus(tag) and onBus(tag, null) post
        // identical forms.
        XxHttpUtils.RequestBuilder builder = XxHttpUtils.getInstance().post()
                .url(driver.getUrlConfig().getTraceUrl())
                .addParams("tag", tag)
                .addParams("data", json == null ? "" : json.toString());
        addCommonParams(builder);
        builder.build().execute(new CommomCallBack() {
            @Override
            public void onSucceed(String message, String tip, XxHttpRequest rq) {
                // Every observer gets the raw reply text; a failure only logs and reaches no
                // observer.
                for (IReportObserver observer : observers) {
                    observer.onDataArrived(message);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                Logger.i("event " + tag + " failed: " + code + " " + message);
            }
        });
    }

    /**
     * 界面曝光等间隔事件，与 onBus 一样上报
     */
    public static void onIntervalBus(String tag, JSONObject json) {
        onBus(tag, json);
    }

    /**
     * 上线：立即发一次心跳，之后每 HEART_INTERVAL 一次
     */
    public static void onLine() {
        // Before init, or while already online, this returns at once, so repeated calls never
        // start a second heartbeat chain.
        if (driver == null || online) {
            return;
        }
        online = true;
        // The handler is bound to the main looper, so heartbeats and their scheduling run on the
        // UI thread whichever thread called onLine. post, not postDelayed, makes the first
        // heartbeat immediate.
        heartHandler = new Handler(Looper.getMainLooper());
        heartHandler.post(heartTask);
    }

    public static void offLine() {
        // Clearing the flag and removing the pending task together end the chain; a reply already
        // in flight is filtered by the online check in its handler.
        online = false;
        if (heartHandler != null) {
            heartHandler.removeCallbacks(heartTask);
        }
    }

    private static void sendHeart() {
        // driver is non-null here, because heartTask only runs after onLine, which requires it.
        XxHttpUtils.RequestBuilder builder = XxHttpUtils.getInstance().post()
                .url(driver.getUrlConfig().getHeartUrl());
        addCommonParams(builder);
        builder.build().execute(new CommomCallBack() {
            @Override
            public void onSucceed(String message, String tip, XxHttpRequest rq) {
                //下线后到的返回不再分发
                if (!online) {
                    return;
                }
                for (IReportObserver observer : observers) {
                    observer.onHeartArrived(message);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                Logger.i("heart failed: " + code + " " + message);
            }
        });
    }

    //游戏参数、用户、附加参数和oaid，每个请求都带
    private static void addCommonParams(XxHttpUtils.RequestBuilder builder) {
        // Parameters are added in this order: game params, then extra params, then uid, uname,
        // oaid and time.
        if (gameParam != null) {
            HashMap<String, String> params = gameParam.getGameParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.addParams(entry.getKey(), entry.getValue());
                }
            }
        }
        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            builder.addParams(entry.getKey(), entry.getValue());
        }
        // time is whole seconds by integer division: a clock reading of 12 345 678 ms is sent as
        // "12345".
        builder.addParams("uid", uid)
                .addParams("uname", uname)
                .addParams("oaid", oaid)
                .addParams("time", String.valueOf(System.currentTimeMillis() / 1000));
    }
}
