/*
 * Entry point the game calls. It connects the game's XxSDKCallBack to XXSDK through an internal
 * listener, runs start-up (domain config request, an optional agreement dialog, then SDK init),
 * and sends login, pay and logout either to the SDK's own flow or to the channel plugins, as
 * chosen by XxConnectSDK.isXinxin. Results are dropped until initSDK has stored the callback. The
 * lifecycle methods forward unchanged to XXSDK.
 */
package com.zennolio.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXSDKListener;
import com.zennolio.game.sdk.XxSDKCallBack;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.game.sdk.plugin.XinxinPay;
import com.zennolio.game.sdk.plugin.XinxinUser;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.callback.AgreementCheckCallBack;
import com.zennolio.gamesdk.callback.UnLoginServiceCallback;
import com.zennolio.gamesdk.dialog.DialogManager;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.DomainConfigBean;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.ServicesUtil;
import com.zennolio.logreport.DataReportUtils;
import com.zennolio.logreport.LogReportUtils;
import com.zennolio.slg.dialog.XxNewsDialog_slg;
import com.zennolio.slg.dialog.XxPayDialog_slg;

import java.util.ArrayList;

/**
 * 游戏调用的 SDK 入口：初始化、登录、登出、退出和生命周期
 */
public class XxAPI {

    private static XxAPI instance;
    /**
     * Set by initSDK; while it is null, every result from sdkListener is dropped.
     */
    private XxSDKCallBack sdkCallBack;
    /**
     * Used only to host the news dialog after a successful login.
     */
    private Activity gameActivity;
    //域名配置的公告开关：1 时自有登录成功后弹出新闻公告
    private int gameNotice;

    /**
     * 把 XXSDK 的结果转给游戏：1 初始化，8 登出，10/11/33 支付
     */
    private final XXSDKListener sdkListener = new XXSDKListener() {
        @Override
        public void onResult(int type, String msg) {
            if (sdkCallBack == null) {
                return;
            }
            // Other type numbers are ignored; the type itself is passed as the code, so a pay
            // result of 33 reaches the game as onPayResult(33).
            switch (type) {
                case 1:
                    sdkCallBack.onInitResult(type);
                    break;
                case 8:
                    sdkCallBack.onLogoutResult(type);
                    break;
                case 10:
                case 11:
                case 33:
                    sdkCallBack.onPayResult(type);
                    break;
            }
        }

        @Override
        public void onAuthResult(XxUser user) {
            // A null user counts as a failed login.
            boolean success = user != null && user.isSuc();
            // The news dialog needs gameNotice 1 from the domain config, the own login path and a
            // stored activity; it opens before the game hears the result.
            if (success && gameNotice == 1 && XxConnectSDK.getInstance().isXinxin() && gameActivity != null) {
                new XxNewsDialog_slg().show(gameActivity.getFragmentManager(), "XxNewsDialog_slg");
            }
            if (sdkCallBack != null) {
                sdkCallBack.onLoginResult(user, success);
            }
        }
    };

    public static XxAPI getInstance() {
        if (instance == null) {
            instance = new XxAPI();
        }
        return instance;
    }

    /**
     * 先取域名配置（协议未同意时先弹协议），再初始化 SDK
     */
    public void initSDK(final Activity activity, final Bundle savedInstanceState, XxSDKCallBack callBack) {
        sdkCallBack = callBack;
        gameActivity = activity;
        // Registered before the request so the listener is already in place when startSDK reports
        // through XXSDK.onResult.
        XXSDK.getInstance().setSDKListener(sdkListener);
        DataReportUtils.getDefault().initLogReport(activity);
        XxHttpUtils.getInstance().postBASE_URL().addDo("domainConfig")
                .build()
                .execute(new Callback<DomainConfigBean>(DomainConfigBean.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        // A failed config request still starts the SDK, with gameNotice left at 0
                        // and the domain list unchanged.
                        startSDK(activity, savedInstanceState);
                    }

                    @Override
                    protected void onNext(DomainConfigBean config) {
                        applyDomainConfig(config);
                        // The agreement dialog is shown only when the config has gamedict and the
                        // stored INSTALL_TREATY value is not "install"; in that case startSDK runs
                        // only after the user clicks agree.
                        if (config.getGamedict() != null && !"install".equals(SPUtils.get(activity, "INSTALL_TREATY", ""))) {
                            DialogManager.getDefault().showAgreementDialog(activity, config.getGamedict(),
                                    new AgreementCheckCallBack() {
                                        @Override
                                        public void agreeClick() {
                                            startSDK(activity, savedInstanceState);
                                        }
                                    });
                        } else {
                            startSDK(activity, savedInstanceState);
                        }
                    }
                });
    }

    private void applyDomainConfig(DomainConfigBean config) {
        XxBaseInfo.gAgreementChecked = config.getAgreement_checked();
        // The domain list is replaced with a copy only when the new list is non-empty, so an empty
        // list keeps the current domains.
        if (config.getDomain_list() != null && !config.getDomain_list().isEmpty()) {
            BaseService.getInstance().DOMAINS = new ArrayList<>(config.getDomain_list());
        }
        XxBaseInfo.MIXED_SDK_URL = config.getMixed_sdk_url() == null ? "" : config.getMixed_sdk_url();
        // A null or empty URL is stored as "", which sets SDK_ENTER_BY_URL to false.
        XxBaseInfo.SDK_ENTER_BY_URL = !TextUtils.isEmpty(XxBaseInfo.MIXED_SDK_URL);
        gameNotice = config.getGamenotice();
    }

    private void startSDK(Activity activity, Bundle savedInstanceState) {
        // init comes before onCreate, and both get the same saved state that was captured when
        // initSDK was called.
        XXSDK.getInstance().init(activity);
        XXSDK.getInstance().onCreate(savedInstanceState);
        //自有登录没有渠道插件报告初始化结果
        if (XxConnectSDK.getInstance().isXinxin()) {
            XxLoginControl.getInstance().init(activity);
            // Type 1 reaches the game as onInitResult(1); with a channel plugin, this method does
            // not report any init result.
            XXSDK.getInstance().onResult(1, "init success");
        }
    }

    public void login(Activity activity) {
        if (XxConnectSDK.getInstance().isXinxin()) {
            XxLoginControl.getInstance().login(activity, false, "");
        } else {
            XinxinUser.getInstance().login();
        }
    }

    /**
     * 游戏页面发起支付：自有支付弹出支付窗口，渠道交给渠道插件
     */
    public void pay(Activity activity, XXPayParams params) {
        // The params are stored before the branch, so both the own flow and the channel flow can
        // read them from XxConnectSDK.
        XxConnectSDK.getInstance().setPayParams(params);
        if (!XxConnectSDK.getInstance().isXinxin()) {
            XinxinPay.getInstance().pay(params);
            return;
        }
        XxPayDialog_slg dialog = new XxPayDialog_slg();
        Bundle bundle = new Bundle();
        // The dialog receives the params under "payParams" in its arguments.
        bundle.putSerializable("payParams", params);
        dialog.setArguments(bundle);
        dialog.show(activity.getFragmentManager(), "XxPayDialog_slg");
    }

    public void logout(final Activity activity) {
        if (!XxConnectSDK.getInstance().isXinxin()) {
            // On the channel path the result is left to the plugin's logout.
            XinxinUser.getInstance().logout();
            return;
        }
        ServicesUtil.unLogin(activity, new UnLoginServiceCallback() {
            @Override
            public void onNext() {
                // Only after the server confirms is the user cleared and type 8 reported, which
                // reaches the game as onLogoutResult(8); on error the user is kept and the message
                // is shown as a toast.
                XxConnectSDK.getInstance().setUserInfoNull();
                XXSDK.getInstance().onResult(8, "logout success");
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.toastShow(activity, msg);
            }
        });
    }

    /**
     * 由游戏弹出退出确认
     */
    public void exit(Activity activity) {
        if (sdkCallBack != null) {
            // Always reports true and closes nothing itself.
            sdkCallBack.onExitResult(true);
        }
    }

    /**
     * 启动页：上传上次保存的崩溃信息
     */
    public void onLauncherCreate(Activity activity) {
        LogReportUtils.getDefault().initLogReport(activity, null);
    }

    public void onLauncherNewIntent(Intent intent) {
        // Same forwarding as onNewIntent.
        XXSDK.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each of these lifecycle methods passes its event to the matching XXSDK method unchanged.
        XXSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        XXSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void onNewIntent(Intent intent) {
        XXSDK.getInstance().onNewIntent(intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        XXSDK.getInstance().onSaveInstanceState(outState);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        XXSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    public void onStart() {
        XXSDK.getInstance().onStart();
    }

    public void onRestart() {
        XXSDK.getInstance().onRestart();
    }

    public void onResume() {
        XXSDK.getInstance().onResume();
    }

    public void onPause() {
        XXSDK.getInstance().onPause();
    }

    public void onStop() {
        XXSDK.getInstance().onStop();
    }

    public void onDestroy() {
        XXSDK.getInstance().onDestroy();
    }
}
