/*
 * Process-wide singleton that passes the host app's Application and Activity lifecycle events to
 * registered listeners and holds login state. On attach in the main process, it loads plugin
 * config through XXPluginFactory, keeps the SDK params and meta-data, and builds by reflection the
 * XXApplicationListener classes named in meta-data. onAppCreate then starts crash handling, log
 * reporting and, on Android 10 and later, JLibrary, before calling each listener. init(Activity)
 * stores the game activity and initializes the XinxinUser and XinxinPay plugins. Both login paths,
 * onLoginResult through an extLogin HTTP request and onTanwanLoginResult from a LoginReturn, build
 * an XxUser and end in onAuthResult, which stores the user and notifies the result listener and
 * every XXSDKListener.
 */
package com.zennolio.game.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.game.sdk.plugin.XinxinPay;
import com.zennolio.game.sdk.plugin.XinxinUser;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.callback.LoginForResultListern;
import com.zennolio.gamesdk.callback.XxTwiceLoginCallback;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.model.ThridLoginBean;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.widget.XxLoadingDialog;
import com.zennolio.logreport.LogReportUtils;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XXSDK {

    /**
     * Meta-data key whose value names the game's own XXApplicationListener class. That listener is
     * appended after the proxy listeners, so it receives each callback last.
     */
    private static final String APP_GAME_NAME = "TW_Game_Application";

    /**
     * Meta-data key whose value is a comma-separated list of proxy listener class names.
     */
    private static final String APP_PROXY_NAME = "XINXIN_APPLICATION_PROXY_NAME";

    /**
     * Prepended to listener class names that start with a dot.
     */
    private static final String DEFAULT_PKG_NAME = "com.a.b.c.b";

    /**
     * Prefix passed to XXSDKTools.getLogicChannel when resolving the logic channel.
     */
    private static final String LOGIC_CHANNEL_PREFIX = "Xinxinchannel_";

    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    private static XXSDK instance;

    /**
     * Game activity stored by init. getContext returns it, and runOnMainThread uses it only when
     * mainThreadHandler is null.
     */
    private Activity context;

    /**
     * Each entry receives onResult and onAuthResult; setSDKListener adds a given listener at most
     * once.
     */
    private List<XXSDKListener> listeners;

    /**
     * Each entry receives every Activity lifecycle call forwarded below, in registration order.
     */
    private List<XXActivityCallback> activityCallbacks;

    /**
     * Rebuilt on each main-process onAppAttachBaseContext, with the proxy listeners first and the
     * game listener last.
     */
    private List<XXApplicationListener> applicationListeners;

    /**
     * Null until onAppAttachBaseContext runs in the main process. Each getter below checks both
     * null and a missing key, and returns 0, "" or null in those cases.
     */
    public XXSDKParams developInfo;


    private Bundle metaData;


    private String sdkUserID;

    private XxUser user;

    public Application application;

    private Handler mainThreadHandler;

    /**
     * Cache for getLogicChannel; 0 means no positive channel has been resolved yet.
     */
    private int channel;

    /**
     * Single slot: each call to the setter replaces the previous listener.
     */
    private LoginForResultListern loginForResultListern;

    private XxTwiceLoginCallback twTwiceLoginCallback;

    /**
     * 在主线程执行runnable
     */
    public void runOnMainThread(Runnable runnable) {
        // The handler is assigned only in the constructor, from the main looper, so this branch is
        // taken. post always queues the runnable, even when the caller is already on the main
        // thread.
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else {
            if (context != null) {
                context.runOnUiThread(runnable);
            }
        }
    }

    private XXSDK() {
        sdkUserID = null;
        user = null;
        listeners = new ArrayList<>();
        activityCallbacks = new ArrayList<>(1);
        applicationListeners = new ArrayList<>(2);
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public static XXSDK getInstance() {

        // Lazy creation; the first caller creates the instance and every later call returns the
        // same object.
        if (instance == null) {
            instance = new XXSDK();
        }
        return instance;
    }

    /**
     * 是否主进程
     */
    private boolean isMainProcess(Application application) {
        // Same check as the one in XXApplication: true only when a running-process entry has this
        // PID and a name equal to the package name.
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


    public void onAppAttachBaseContext(Application application, Context base) {
        if (!isMainProcess(application)) {
            return;
        }
        // 清空旧的applicationListeners
        applicationListeners.clear();

        // A missing plugin config file is only logged. getSDKParams and getMetaData are still
        // called, so developInfo and metaData come from whatever XXPluginFactory holds at that
        // point.
        try {
            XXPluginFactory.getInstance().loadPluginInfo(base);
        } catch (FileNotFoundException e) {
            Log.w("xinxin", "fail to load xinxin_plugin_config.xml");
        }
        developInfo = XXPluginFactory.getInstance().getSDKParams(base);

        // metaData is dereferenced below without a null check, so getMetaData must return a Bundle
        // here.
        metaData = XXPluginFactory.getInstance().getMetaData(base);

        // 判断是否有代理Application
        if (metaData.containsKey(APP_PROXY_NAME)) {
            String proxyApplicationNames = metaData.getString(APP_PROXY_NAME);
            Log.i("xinxin", "proxyApplicationNames : " + proxyApplicationNames);

            // Example: ".A,,com.x.B" splits into ".A", "" and "com.x.B". The empty entry is
            // skipped, and ".A" is expanded in newApplicationInstance.
            String[] proxyApplicationArrays = proxyApplicationNames.split(",");

            for (String proxyName : proxyApplicationArrays) {
                if (TextUtils.isEmpty(proxyName)) {
                    continue;
                }
                Log.d("xinxin", "add a new application listener:" + proxyName);
                XXApplicationListener listener = newApplicationInstance(application, proxyName);
                // A class that fails to load or instantiate comes back as null and is skipped, so
                // the remaining names are still processed.
                if (listener != null) {
                    applicationListeners.add(listener);
                }
            }
        }

        // 游戏是否配置了自己的Application监听
        if (metaData.containsKey(APP_GAME_NAME)) {
            String proxyName = metaData.getString(APP_GAME_NAME);
            XXApplicationListener listener = newApplicationInstance(application, proxyName);
            if (listener != null) {
                Log.e("xinxin", "add a game application listener:" + proxyName);
                applicationListeners.add(listener);
            }
        }

        // Listeners are called in list order: the proxies in their meta-data order, then the game
        // listener.
        for (XXApplicationListener listener : applicationListeners) {
            listener.onTwProxyAttachBaseContext(base);
        }
    }


    private XXApplicationListener newApplicationInstance(Application application, String proxyName) {
        // 以.开头的类名需要补全包名com.a.b.c.b
        if (proxyName == null || XXSDKTools.isNullOrEmpty(proxyName)) {
            return null;
        }
        // Example: ".MyApp" becomes DEFAULT_PKG_NAME + ".MyApp", while a fully qualified name is
        // used unchanged.
        String useName = proxyName;
        if (proxyName.startsWith(".")) {
            useName = DEFAULT_PKG_NAME + proxyName;
        }

        XXApplicationListener listener = null;
        try {
            // The class needs an accessible no-arg constructor. The three caught exceptions are
            // printed and leave listener null, which the caller treats as "skip".
            listener = (XXApplicationListener) Class.forName(useName).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return listener;
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        // There is no main-process check here. In other processes the list is never filled,
        // because only the main-process attach adds to it, so this loop does nothing there.
        for (XXApplicationListener listener : applicationListeners) {
            listener.onTwProxyConfigurationChanged(newConfig);
        }
    }

    public void onAppCreate(Application application) {
        if (!isMainProcess(application)) {
            return;
        }

        // application is assigned only here, and getLogicChannel passes it to XXSDKTools, so this
        // must run before the first channel lookup.
        this.application = application;


        // 同时初始化各个模块

        XxCrashHandler.getInstance().init(application);
        LogReportUtils.getDefault().initDataReport(application);

        // JLibrary is initialized only on API 29 (Q) and above. Any Exception it throws is printed
        // and startup continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                JLibrary.InitEntry(application);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The listeners were created during attach, before this method; onTwProxyCreate reaches
        // them only after the modules above are set up.
        for (XXApplicationListener listener : applicationListeners) {
            listener.onTwProxyCreate();
        }

    }

    public int getCurrChannel() {
        if (developInfo == null || !developInfo.contains("TW_Channel")) {
            return 0;
        }
        return developInfo.getInt("TW_Channel");
    }

    public boolean isAuth(String extension) {
        // platflag 为1，可以进行授权验证
        String platflag = "";
        // Returns true at once when the extension JSON has platflag "1". Otherwise, including when
        // the extension is not valid JSON, the result depends only on whether TW_AUTH_URL is
        // configured. Example: {"platflag":"0"} gives false with no auth URL and true with one.
        try {
            JSONObject jsonObject = new JSONObject(extension);
            platflag = jsonObject.optString("platflag");

            if (platflag.equals("1")){
                Log.i("xinxin","gt flag : "+platflag);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (getAuthURL() == null) {
            return false;
        }
        return true;
    }


    /**
     * 获取渠道号(可能并不是真正的渠道号)
     *
     * @return
     */
    public int getLogicChannel() {
        // Only a positive channel is cached. A result of 0 is looked up again on every call, while
        // a lookup that finds "12" stores 12 and later calls return it without a lookup.
        if (channel > 0) {
            return channel;
        }
        String channelStr = XXSDKTools.getLogicChannel(application, LOGIC_CHANNEL_PREFIX);
        if (!TextUtils.isEmpty(channelStr)) {
            // A non-numeric string makes Integer.parseInt throw NumberFormatException, and it is
            // not caught here.
            channel = Integer.parseInt(channelStr);
        } else {
            channel = 0;
        }
        return channel;
    }


    public Activity getContext() {
        return context;
    }

    public void init(Activity game) {
        // The activity is stored before plugin init, so it stays set even if a plugin init throws.
        // Both inits share one try, so an exception from XinxinUser skips XinxinPay.init.
        context = game;

        try {
            XinxinUser.getInstance().init();
            XinxinPay.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAuthURL() {


        // A null result here makes isAuth return false unless platflag is "1".
        if (developInfo == null || !developInfo.contains("TW_AUTH_URL")) {
            return null;
        }
        return developInfo.getString("TW_AUTH_URL");
    }

    public String getSDKUserID() {
        return sdkUserID;
    }

    public String getSDKVersionCode() {

        if (developInfo == null || !developInfo.contains("TW_SDK_VERSION_CODE")) {
            return "";
        }
        return developInfo.getString("TW_SDK_VERSION_CODE");
    }

    public int getAppID() {


        if (developInfo == null || !developInfo.contains("TW_APPID")) {
            return 0;
        }
        return developInfo.getInt("TW_APPID");
    }

    public String getAppKey() {

        if (developInfo == null || !developInfo.contains("TW_APPKEY")) {
            return "";
        }
        return developInfo.getString("TW_APPKEY");
    }


    public XXSDKParams getSDKParams() {

        return developInfo;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("xinxin", "resultCode ====" + resultCode);
        // This forwarder, like each one below, calls every registered XXActivityCallback in the
        // order it was added.
        if (activityCallbacks != null) {
            for (XXActivityCallback callback : activityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (XXActivityCallback callback : activityCallbacks) {
                callback.onBackPressed();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks != null) {
            for (XXActivityCallback callback : activityCallbacks) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (activityCallbacks != null) {
            for (XXActivityCallback callback : activityCallbacks) {
                callback.onCreate(savedInstanceState);
            }
        }
    }

    public void onDestroy() {
        if (activityCallbacks != null) {
            for (XXActivityCallback callback : activityCallbacks) {
                callback.onDestroy();
            }
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallbacks != null) {
            for (XXActivityCallback callback : activityCallbacks) {
                callback.onNewIntent(intent);
            }
        }
    }

    public void onPause() {
        if (activityCallbacks != null) {
            for (XXActivityCallback callback : activityCallbacks) {
                callback.onPause();
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallbacks != null) {
            for (XXActivityCallback callback : activityCallbacks) {
                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void onRestart() {
        if (activityCallbacks != null) {
            for (XXActivityCallback callback : activityCallbacks) {
                callback.onRestart();
            }
        }
    }

    public void onResume() {
        if (activityCallbacks != null) {
            for (XXActivityCallback callback : activityCallbacks) {
                callback.onResume();
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (activityCallbacks != null) {
            for (XXActivityCallback callback : activityCallbacks) {
                callback.onSaveInstanceState(outState);
            }
        }
    }

    public void onStart() {
        if (activityCallbacks != null) {
            for (XXActivityCallback callback : activityCallbacks) {
                callback.onStart();
            }
        }
    }

    public void onStop() {
        if (activityCallbacks != null) {
            for (XXActivityCallback callback : activityCallbacks) {
                callback.onStop();
            }
        }
    }


    public void onWindowFocusChanged(boolean hasFocus) {
        if (activityCallbacks != null) {
            for (XXActivityCallback callback : activityCallbacks) {
                callback.onWindowFocusChanged(hasFocus);
            }
        }
    }

    public void onResult(int type, String msg) {
        // The result is broadcast to every XXSDKListener; nothing is stored.
        for (XXSDKListener listener : listeners) {
            listener.onResult(type, msg);
        }
    }

    /**
     * On success, loginForResultListern runs before sdkUserID is stored. From onTanwanLoginResult
     * it also runs before user is, so inside it getUser still returns the previous user. Listeners
     * in listeners are called for every result, including null or failed ones, after storing.
     */
    public void onAuthResult(XxUser user) {

        // The loading dialog shown by onLoginResult or onTanwanLoginResult is dismissed first,
        // whether the login succeeded or failed.
        XxLoadingDialog.cancelDialogForLoading();

        LogUtil.e("xxsdk onAuthResult=" + user);
        // 假如认证成功，则保存sdkuserID
        if (user != null && user.isSuc()) {
            if (loginForResultListern != null) {
                loginForResultListern.onSucceed(user);
            }
            sdkUserID = user.getSdkUserID();
            this.user = user;
        }
        for (XXSDKListener listener : listeners) {
            listener.onAuthResult(user);
        }


    }


    public XxUser getUser() {

        return user;
    }

    public void setUserNull(){
        // Only user is cleared; sdkUserID keeps the last successful value.
        this.user=null;
    }

    public interface GetToketResultCallBack {
        void getTokenResult(boolean success);
    }

    /**
     * Called only on the extLogin success path, after onAuthResult, and given the stored user's
     * isSuc.
     */
    private GetToketResultCallBack getToketResultCallBack;

    public void setGetToketResultCallBack(GetToketResultCallBack getToketResultCallBack) {
        this.getToketResultCallBack = getToketResultCallBack;
    }

    /**
     * 处理Activity的生命周期回调
     */
    public void setActivityCallback(XXActivityCallback activityCallback) {
        // contains compares with equals, so an equal callback that is already registered is not
        // added again; null is ignored.
        if (!activityCallbacks.contains(activityCallback) && activityCallback != null) {
            activityCallbacks.add(activityCallback);
        }
    }

    public void setSDKListener(XXSDKListener listener) {

        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener);
        }
    }

    public void onLoginResult(String extension) {

        // If gContext is not an Activity or the string lookup fails, the exception is printed and
        // the request is still sent, with no dialog.
        try {
            XxLoadingDialog.showDialogForLoading((Activity) XxBaseInfo.gContext, XxBaseInfo.gContext.getString(XxUtils.addRInfo("string", "xinxin_serverentering")), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // phpsessid is sent as an empty string when no session object exists yet.
        String sessionId = "";
        if (XxBaseInfo.gSessionObj != null) {
            sessionId = XxBaseInfo.gSessionObj.getSessionid();
        }
        Log.e("xinxin", " xxsdk onLoginResult=" + extension);
        // The request sends the channel ID as mtype, the current session ID and the extension
        // string unchanged; the callback below handles both outcomes.
        XxHttpUtils.getInstance().postBASE_URL().addDo("extLogin")
                .addParams("mtype", XxBaseInfo.gChannelId)
                .addParams("phpsessid", sessionId)
                .addParams("extension", extension)
                .build()
                .execute(new Callback<ThridLoginBean>(ThridLoginBean.class) {

                    @Override
                    protected void onError(int code, String msg) {
                        // On failure, the dialog is closed, msg is shown as a toast, and both the
                        // twice-login callback and the result listener are told. onAuthResult is
                        // not called, so XXSDKListeners receive nothing for this attempt.
                        Log.e("xinxin", " onLoginResult=" + msg);
                        XxLoadingDialog.cancelDialogForLoading();
                        ToastUtils.toastShow(XxBaseInfo.gContext, msg);
                        if (twTwiceLoginCallback != null) {
                            twTwiceLoginCallback.onAuthFail();
                        }
                        if (loginForResultListern != null) {

                            loginForResultListern.onError(code, msg);
                        }
                    }

                    @Override
                    protected void onNext(ThridLoginBean thridLoginBean) {

                        // The user is built from the server reply, with the third-party ID and
                        // name alongside the SDK ones. getUserID must be a decimal integer string
                        // for parseInt.
                        user = new XxUser(Integer.parseInt(thridLoginBean.getUserID()), thridLoginBean.getThirdUserID(), thridLoginBean.getUsername(), thridLoginBean.getThirdUsername(), thridLoginBean.getToken(), thridLoginBean.getExtension(), true,
                                thridLoginBean.getBindPhone(), thridLoginBean.getAdult());
                        Log.e("xinxin", " xxsdk XxUser=" + user.toString());


                        LoginReturn lr = new LoginReturn();
                        lr.setUid(thridLoginBean.getUserID());
                        lr.setRet(thridLoginBean.getRet());
                        lr.setUname(thridLoginBean.getUsername());
                        // gSessionObj is replaced only when XxConnectSDK reports isXinxin as
                        // false; otherwise the existing session object is kept.
                        if (!XxConnectSDK.getInstance().isXinxin()) {
                            XxBaseInfo.gSessionObj = lr;
                        }
                        // A registration report is sent only for channel ID "56", while the login
                        // report below is sent for every channel.
                        if ("56".equals(XxBaseInfo.gChannelId)) {
                            Log.i("xinxin","start gdt-register");
                            LogReportUtils.getDefault().onRegisterSuccReport(lr);
                        }
                        LogReportUtils.getDefault().onLoginReport(lr);

                        XXSDK.this.onAuthResult(user);

                        if (getToketResultCallBack != null) {
                            // getUser returns the user built above, because that field was
                            // assigned before onAuthResult ran.
                            getToketResultCallBack.getTokenResult(XXSDK.getInstance().getUser().isSuc());
                        }
                    }



                });
    }

    public void setLoginForResultListern(LoginForResultListern loginForResultListern) {
        this.loginForResultListern = loginForResultListern;
    }

    public LoginForResultListern getLoginForResultListern() {
        return loginForResultListern;
    }

    public void setTwTwiceLoginCallback(XxTwiceLoginCallback twTwiceLoginCallback) {
        this.twTwiceLoginCallback = twTwiceLoginCallback;
    }

    public XxTwiceLoginCallback getTwTwiceLoginCallback() {

        return twTwiceLoginCallback;
    }

    public void onTanwanLoginResult(LoginReturn loginReturn) {
        // user starts as null so that, if parsing or reporting throws, finally still calls
        // onAuthResult. That closes the dialog and tells the listeners with null.
        XxUser user = null;
        XxLoadingDialog.showDialogForLoading((Activity) XxBaseInfo.gContext, XxBaseInfo.gContext.getString(XxUtils.addRInfo("string", "xinxin_serverentering")), true);

        try {
            // The login report goes out before the uid is parsed, so it is sent even when the uid
            // is not numeric.
            LogReportUtils.getDefault().onLoginReport(loginReturn);
            user = new XxUser(Integer.parseInt(loginReturn.getUid()), loginReturn.getUname(), loginReturn.getSessionid(), true,
                    loginReturn.getBindPhone(), loginReturn.getAdult());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("xinxin", " onTanwanLoginResult=" + e.toString());
        } finally {
            onAuthResult(user);
        }
    }


}
