/*
 * Runs the SDK login flow. login either shows an auto-login screen for stored credentials or shows
 * a login dialog chosen by the build flavor. The auto-login and quick-register paths post a
 * "login" request with the account name, the password and a password-type flag. Each successful
 * path stores the response in XxBaseInfo.gSessionObj and hands it to startFloatViewService, which
 * closes dialogs, saves credentials, reports the result to XXSDK, may prompt phone binding or open
 * a follow-up page, and fetches the login config before starting the float view. State is shared
 * through one lazily created instance whose dialog fields are reused across calls, plus static
 * globals in XxBaseInfo and values in shared preferences.
 */
package com.zennolio.gamesdk;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.callback.ClickCallback;
import com.zennolio.gamesdk.dialog.DialogManager;
import com.zennolio.gamesdk.dialog.XxRegisterQuickDialog;
import com.zennolio.gamesdk.dialog.XxSwiAccountLoadingDialog;
import com.zennolio.gamesdk.dialog.callback.XxSwiAccountCallBack;
import com.zennolio.gamesdk.floatView.XxFloatView;
import com.zennolio.gamesdk.net.context.XxApplicationContext;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.CommomCallBack;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.LoginConfigBean;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.service.SystemService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.redpacket.XxWebActivity_redpacket;
import com.zennolio.gamesdk.redpacket.constant.MethodConstant;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.statistics.util.Util;
import com.zennolio.gamesdk.utils.JsonUtils;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.utils.LoginInfoUtils;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.widget.XxLoadingDialog;
import com.zennolio.logreport.DataReportUtils;
import com.zennolio.mr.dialog.XxLoginDialog_mr;

import org.json.JSONObject;

public class XxLoginControl {
    /**
     * Single instance created on the first getInstance call; the dialog fields below live on it.
     */
    private static XxLoginControl mLoginControl;
    /**
     * Login dialog kept between calls so the same instance is reused and the attach guard can skip
     * re-adding it; startFloatViewService dismisses it after a successful login.
     */
    private DialogFragment loginDialog;
    private Fragment prev;
    private boolean issavePsd = true;
    /**
     * Second dialog instance, shown under the "registerdialog" tag by showSlgLoginView when there
     * are no saved logins and the guide flag is off.
     */
    private XxLoginDialog_mr registerDialog;


    /**
     * Static, but assigned again by the private constructor, which only getInstance calls.
     */
    private static SystemService mSystemService;

    /**
     * Handler shared through the static getter and setter below.
     */
    private static Handler mHandler;


    private boolean isautologin;

    /**
     * Log tag used by every Log call in this class.
     */
    private final static String TAG = "xinxin";

    /**
     * Private, so instances come only from getInstance.
     */
    private XxLoginControl() {
        mSystemService = new SystemService();
    }

    /**
     * 获取配置
     *
     * @param callback
     */
    private void getConfig(CommomCallBack callback) {
        // Posts the "loginInitConfig" action with the current session's user name, or an empty
        // string when there is no session or no name, and passes the response to the given
        // callback.
        XxHttpUtils.getInstance()
                .<String>postBASE_URL()
                .addDo("loginInitConfig")
                .addParams("uname", (XxBaseInfo.gSessionObj != null && XxBaseInfo.gSessionObj.getUname() != null) ? XxBaseInfo.gSessionObj.getUname() : "")
                .build()
                .execute(callback);
    }

    /**
     * Lazily creates the shared instance; the first call also creates the SystemService.
     */
    public static XxLoginControl getInstance() {
        if (null == mLoginControl) {
            mLoginControl = new XxLoginControl();
        }
        return mLoginControl;
    }


    /**
     * 获取同行登录返回的参数
     *
     * @param activity
     * @param loginResult
     * @return
     */
    private JSONObject getTanwanLoginParam(Activity activity, LoginReturn loginResult) {
        // Builds the object passed as a string to XXSDK.onLoginResult when isXinxin is false,
        // mixing response fields with device and channel identifiers read from the Activity.
        JSONObject params = new JSONObject();
        try {
            params.put("openid", loginResult.getUname());
            params.put("sessionid", loginResult.getSessionid());
            params.put("uid", loginResult.getUid());
            params.put("uuid", Util.getDeviceParams(activity));
            params.put("agent_id", CommonFunctionUtils.getAgentId(activity));
            params.put("site_id", CommonFunctionUtils.getSiteId(activity));
            // platflag is always sent as "1".
            params.put("platflag", "1");
            params.put("bindPhone", loginResult.getBindPhone());
            params.put("adult", loginResult.getAdult());
            LogUtil.i("loginresult is " + params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public static Handler getmHandler() {
        return mHandler;
    }

    /**
     * Shows a loading dialog for the stored account; its callback either switches to the normal
     * login UI or, on timeout, logs in with the saved credentials.
     */
    private void initAutoLogin(final Activity activity) {

        XxSwiAccountLoadingDialog dialogFragment = new XxSwiAccountLoadingDialog();
        dialogFragment.setAccountCallBack(new XxSwiAccountCallBack() {
            @Override
            public void swiAccount() {

                // The float view is torn down before another login screen appears, as login does
                // too.
                XxFloatView.getInstance().onDestroyFloatView();

                FragmentManager fm = activity.getFragmentManager();
                // ui_maoxian, ui_mori and every other flavor show loginDialog under the
                // "logindialog" tag; only ui_sanguo goes through showSlgLoginView.
                switch (XxBaseInfo.gFlavorName) {
                    case "ui_sanguo":
                        showSlgLoginView(activity);
                        break;
                    case "ui_maoxian":
                        if (null == loginDialog) {
                            loginDialog = new XxLoginDialog_mr();
                        }
                        // Adding only when the fragment is not attached, visible, being removed or
                        // tagged keeps the same instance from being added twice, which the
                        // fragment manager rejects with an exception.
                        if (!loginDialog.isAdded() && !loginDialog.isVisible() && !loginDialog.isRemoving() && loginDialog.getTag() == null) {

                            // commitAllowingStateLoss runs the transaction even after the Activity
                            // has saved its state instead of throwing; the dialog may then be lost
                            // if the Activity is recreated.
                            fm.beginTransaction().add(loginDialog, "logindialog").commitAllowingStateLoss();
                        }
                        break;
                    case "ui_mori":
                        if (null == loginDialog) {
                            loginDialog = new XxLoginDialog_mr();
                        }
                        if (!loginDialog.isAdded() && !loginDialog.isVisible() && !loginDialog.isRemoving() && loginDialog.getTag() == null) {
                            fm.beginTransaction().add(loginDialog, "logindialog").commitAllowingStateLoss();
                        }
                        break;
                    default:
                        if (null == loginDialog) {
                            loginDialog = new XxLoginDialog_mr();
                        }
                        if (!loginDialog.isAdded() && !loginDialog.isVisible() && !loginDialog.isRemoving() && loginDialog.getTag() == null) {

                            fm.beginTransaction().add(loginDialog, "logindialog").commitAllowingStateLoss();
                        }
                        break;
                }
            }

            @Override
            public void timeOutLogin() {
                // Reads the values saved under xinxin_account and xinxin_password; login only
                // reaches this path when both are non-empty.
                final String mUsername = XxUtils.getStringKeyForValue(activity, "xinxin_account");
                final String mPassword = XxUtils.getStringKeyForValue(activity, "xinxin_password");
                // The type flag comes from the password length: a 32-character stored value sends
                // type "2", an 8-character password sends "1".
                final int type = mPassword.length() == 32 ? 2 : 1;
                XxHttpUtils.getInstance()
                        .<LoginReturn>postBASE_URL()
                        .addDo("login")
                        .addParams("wx_app_id", XxConnectSDK.getInstance().getWxAppId(activity))
                        .addParams("uname", mUsername)
                        .addParams("pwd", mPassword)
                        .addParams("type", type + "")
                        .build()
                        .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {

                            @Override
                            protected void onError(int code, String error) {

                                Log.i(TAG, "initAutoLogin:" + error);
                                XxLoadingDialog.cancelDialogForLoading();
                                // A failed silent login logs the user out through XxAPI and shows
                                // the server's error text.
                                XxAPI.getInstance().logout(activity);
                                ToastUtils.toastShow(activity, error);
                            }

                            @Override
                            public void onErrorBySm(LoginReturn result) {
                                // The anti-addiction tip appears only when the response sets
                                // is_sm_pop to 1.
                                if (result.getIs_sm_pop() == 1) {
                                    DialogManager.getDefault().showPreventIndulgenceTipsDialog(XxBaseInfo.gContext, result.getSm_buttons(), result.getSm_message());
                                }
                            }

                            @Override
                            protected void onNext(final LoginReturn result) {
                                // The session must be set before startFloatViewService, whose
                                // anti-addiction check reads XxBaseInfo.gSessionObj.
                                XxBaseInfo.gSessionObj = result;
                                // savePsd is passed as true, so the auto-login credentials are
                                // saved again.
                                XxLoginControl.getInstance().startFloatViewService(activity, mUsername, mPassword, true, result);
                                // Marks the user as logged in by storing false under islogout.
                                SPUtils.put(activity, "islogout", false);
                            }
                        });
            }
        }, XxUtils.getStringKeyForValue(activity, "xinxin_account"));
        // The loading dialog is a new instance on every call, so this guard passes for it; its tag
        // is the Activity's simple class name.
        if (!dialogFragment.isAdded() && !dialogFragment.isVisible() && !dialogFragment.isRemoving() && dialogFragment.getTag() == null) {
            FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
            fragmentTransaction.add(dialogFragment, activity.getClass().getSimpleName());
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    public static void setmHandler(Handler mHandler) {
        XxLoginControl.mHandler = mHandler;
    }


    /**
     * Picks between the two dialogs for the ui_sanguo flavor.
     */
    private void showSlgLoginView(Activity activity) {
        boolean isYYB = false;
        try {
            // getIdentifier returns 0 when the app defines no is_yyb_guide string, so the flag
            // stays false; any value other than "true" (ignoring case) also parses to false.
            if (activity.getResources().getIdentifier("is_yyb_guide", "string",
                    activity.getPackageName()) > 0) {
                isYYB = Boolean.parseBoolean(activity.getString(XxUtils.addRInfo("string", "is_yyb_guide")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "is_yyb_guide:" + isYYB);
        // Saved logins on external storage, or the guide flag, lead to the login dialog; with
        // neither, a separate XxLoginDialog_mr instance is shown as the register dialog.
        if (isYYB
                || (LoginInfoUtils.getLoginInfoFormSDCard() != null && LoginInfoUtils.getLoginInfoFormSDCard().size() > 0)) {
            if (null == loginDialog) {
                loginDialog = new XxLoginDialog_mr();
            }
            FragmentManager fm = activity.getFragmentManager();
            if (!loginDialog.isAdded() && !loginDialog.isVisible() && !loginDialog.isRemoving() && loginDialog.getTag() == null) {
                fm.beginTransaction().add(loginDialog, "logindialog").commitAllowingStateLoss();
            }
        } else {
            if (null == registerDialog) {
                registerDialog = new XxLoginDialog_mr();
            }
            FragmentManager fm = activity.getFragmentManager();
            if (!registerDialog.isAdded() && !registerDialog.isVisible() && !registerDialog.isRemoving() && registerDialog.getTag() == null) {
                fm.beginTransaction().add(registerDialog, "registerdialog").commitAllowingStateLoss();
            }
        }
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        // Stores the device identifier in the shared application context; startAutoLogin calls
        // this before each request.
        XxApplicationContext.shareContext().UDID = Util.getDeviceParams(context);
    }


    /**
     * 登录
     *
     * @param activity
     * @param SwiAccount
     * @param isLogout
     */
    public void login(final Activity activity, boolean SwiAccount, String isLogout) {
        // Removes any float view left from a previous session first.
        XxFloatView.getInstance().onDestroyFloatView();
        // Auto-login needs the isautologin preference, which counts as true when unset, plus a
        // non-empty saved account and password; if any of these is missing, the flavor dialog is
        // shown instead.
        if ((Boolean) SPUtils.get(activity, "isautologin", true) && !TextUtils.isEmpty(XxUtils.getStringKeyForValue(activity, "xinxin_account")) && !TextUtils.isEmpty(XxUtils.getStringKeyForValue(activity, "xinxin_password"))) {
            initAutoLogin(activity);
        } else {
            FragmentManager fm = activity.getFragmentManager();
            switch (XxBaseInfo.gFlavorName) {
                case "ui_sanguo":
                    showSlgLoginView(activity);
                    break;
                case "ui_maoxian":
                    if (null == loginDialog) {
                        loginDialog = new XxLoginDialog_mr();
                    }
                    if (!loginDialog.isAdded() && !loginDialog.isVisible() && !loginDialog.isRemoving() && loginDialog.getTag() == null) {
                        fm.beginTransaction().add(loginDialog, "logindialog").commitAllowingStateLoss();
                    }
                    break;
                case "ui_mori":
                    if (null == loginDialog) {
                        loginDialog = new XxLoginDialog_mr();
                    }
                    if (!loginDialog.isAdded() && !loginDialog.isVisible() && !loginDialog.isRemoving() && loginDialog.getTag() == null) {
                        fm.beginTransaction().add(loginDialog, "logindialog").commitAllowingStateLoss();
                    }
                    break;
                default:
                    if (null == loginDialog) {
                        loginDialog = new XxLoginDialog_mr();
                    }
                    if (!loginDialog.isAdded() && !loginDialog.isVisible() && !loginDialog.isRemoving() && loginDialog.getTag() == null) {
                        fm.beginTransaction().add(loginDialog, "logindialog").commitAllowingStateLoss();
                    }
                    break;
            }
        }
    }

    /**
     * @param context
     * @param username
     * @param password
     * @param phpsessid
     * @param needInit
     */
    public void startAutoLogin(final Context context, final String username, final String password, String phpsessid, final boolean needInit) {
        // The try covers building and sending the request; a null password, for example, throws at
        // length() and is only logged.
        try {
            init(context);
            // Same rule as the timeout path: 32 characters give type 2, any other length gives
            // type 1.
            final int type = password.length() == 32 ? 2 : 1;
            XxHttpUtils.getInstance()
                    .<LoginReturn>postBASE_URL()
                    .addDo("login")
                    .addParams("wx_app_id", XxConnectSDK.getInstance().getWxAppId(context))
                    .addParams("uname", username)
                    .addParams("pwd", password)
                    .addParams("phpsessid", phpsessid)
                    .addParams("type", type + "")
                    .build()
                    .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {

                        @Override
                        protected void onError(int code, String error) {
                            Log.e(TAG, "startAutoLogin:" + error);
                            XxLoadingDialog.cancelDialogForLoading();
                            // An error text equal to this literal only closes the loading dialog;
                            // every other error is also shown as a toast.
                            if (("请求失败").equals(error)) {
                                return;
                            }
                            ToastUtils.toastShow(XxBaseInfo.gContext, error);
                        }

                        @Override
                        public void onErrorBySm(LoginReturn result) {
                            if (result.getIs_sm_pop() == 1) {
                                DialogManager.getDefault().showPreventIndulgenceTipsDialog(XxBaseInfo.gContext, result.getSm_buttons(), result.getSm_message());
                            }
                        }

                        @Override
                        protected void onNext(final LoginReturn result) {
                            // The session is stored even when needInit is false, but then no
                            // dialog, credential save or XXSDK report happens here.
                            XxBaseInfo.gSessionObj = result;
                            if (needInit) {
                                // XxBaseInfo.gContext must be an Activity here, because the
                                // fragment manager and startFloatViewService both take it cast to
                                // Activity.
                                FragmentTransaction fragmentTransaction = ((Activity) XxBaseInfo.gContext).getFragmentManager().beginTransaction();
                                // Both branches add an XxRegisterQuickDialog tagged "SignDialog"
                                // that carries the account and password as arguments.
                                switch (XxBaseInfo.gFlavorName) {
                                    case "ui_sanguo":
                                        XxRegisterQuickDialog dialog = new XxRegisterQuickDialog();
                                        Bundle bundle = new Bundle();
                                        bundle.putString(XxRegisterQuickDialog.ACCOUNTTAG, username);
                                        bundle.putString(XxRegisterQuickDialog.PSDTAG, password);
                                        dialog.setArguments(bundle);
                                        fragmentTransaction.add(dialog, "SignDialog");
                                        fragmentTransaction.commitAllowingStateLoss();
                                        break;
                                    default:
                                        XxRegisterQuickDialog dialogFragment = new XxRegisterQuickDialog();
                                        Bundle logindata = new Bundle();
                                        logindata.putString(XxRegisterQuickDialog.ACCOUNTTAG, username);
                                        logindata.putString(XxRegisterQuickDialog.PSDTAG, password);
                                        dialogFragment.setArguments(logindata);
                                        fragmentTransaction.add(dialogFragment, "SignDialog");
                                        fragmentTransaction.commitAllowingStateLoss();
                                        break;
                                }
                                // Whether credentials are saved follows the savepsd preference,
                                // which counts as true when it has never been set.
                                XxLoginControl.this.startFloatViewService((Activity) XxBaseInfo.gContext, username, password, (Boolean) SPUtils.get(XxBaseInfo.gContext, "savepsd", true), result);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "startAutoLogin error:" + e.getMessage());
        }
    }

    /**
     * 启动FloatView的Service
     *
     * @param activity
     * @param uname
     * @param upwd
     * @param savePsd
     * @param loginResult
     */
    public void startFloatViewService(final Activity activity, final String uname, final String upwd, boolean savePsd, final LoginReturn loginResult) {

        // Shared end point of every successful login path; closes the loading indicator and the
        // login dialog before reporting.
        XxLoadingDialog.cancelDialogForLoading();

        if (null != loginDialog) {
            loginDialog.dismiss();
        }

        // Credentials are saved only when both the name and the password are non-empty.
        if (!TextUtils.isEmpty(uname) && !TextUtils.isEmpty(upwd)) {
            LoginInfoUtils.addLoginInfoToSDCard(activity, uname, upwd, savePsd);
        }

        // When isXinxin is false, the result goes to XXSDK as a JSON string; otherwise the
        // LoginReturn object itself is passed and reported, and it may trigger the prompts below.
        if (!XxConnectSDK.getInstance().isXinxin()) {
            JSONObject params = getTanwanLoginParam(activity, loginResult);
            XXSDK.getInstance().onLoginResult(params.toString());
        } else {
            XXSDK.getInstance().onTanwanLoginResult(loginResult);
            DataReportUtils.getDefault().onLoginReport(loginResult);
            if (loginResult != null) {
                // The bind prompt appears when getBps() is 1 and the bound-phone value is anything
                // but "1", for example bps 1 with bindPhone "0".
                if (loginResult.getBps() == 1 && !"1".equals(loginResult.getBindPhone())) {
                    DialogManager.getDefault().showCommonDialog(activity,
                            "温馨提示",
                            activity.getString(XxUtils.addRInfo("string", "xinxin_bind_phone_hint")),
                            true, false, true, new ClickCallback() {
                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                    // The right button opens phone binding with isForce set to
                                    // true.
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isForce", true);
                                    DialogManager.getDefault().showBindPhone((Activity) XxBaseInfo.gContext, bundle);
                                }
                            });
                }
            }

            // A next_step of red_packet, gift_bag or announcement opens the matching page of
            // MIXED_SDK_URL; any other value, or an empty one, opens nothing.
            if (MethodConstant.SLG_SDK_URL()) {
                if (!TextUtils.isEmpty(loginResult.getNext_step())) {
                    switch (loginResult.getNext_step()) {
                        case "red_packet":
                            XxWebActivity_redpacket.startAct(activity, XxBaseInfo.MIXED_SDK_URL, MethodConstant.REDPACKET);
                            break;
                        case "gift_bag":
                            XxWebActivity_redpacket.startAct(activity, XxBaseInfo.MIXED_SDK_URL, MethodConstant.GIFTBAG);
                            break;
                        case "announcement":
                            XxWebActivity_redpacket.startAct(activity, XxBaseInfo.MIXED_SDK_URL, MethodConstant.NOTIC);
                            break;
                    }
                }
            }
        }

        // The config request is sent on both reporting paths, and the float view starts in either
        // callback, with a null config when the request fails.
        getConfig(new CallBackAdapter<LoginConfigBean>(LoginConfigBean.class) {
            @Override
            protected void onError(int code, String error) {

                XxFloatView.getInstance().setConfig(null);
                XxFloatView.getInstance().startFloatView(activity);
                Log.e(TAG, "获取配置失败：" + error);

                // A failed config request clears the stored IMEI list.
                XxBaseInfo.gImeis = null;
            }

            @Override
            protected void onNext(final LoginConfigBean config) {
                // Caches the config data as JSON under INITLOGINDATA in preferences.
                SPUtils.put(activity, "INITLOGINDATA", JsonUtils.toJson(config.getData()));
                XxFloatView.getInstance().setConfig(config.getData());
                XxFloatView.getInstance().startFloatView(activity);

                // ALIHB_PAY takes the config's ym_hb value on each successful fetch.
                XxSdkConfig.ALIHB_PAY = config.getData().getYm_hb();
                try {
                    // A missing or empty internal_imeis array leaves the previous
                    // XxBaseInfo.gImeis unchanged.
                    if (config.getData().getInternal_imeis() != null && config.getData().getInternal_imeis().length > 0) {
                        XxBaseInfo.gImeis = config.getData().getInternal_imeis();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        //防沉迷文案提示
        if (XxBaseInfo.gSessionObj != null
                && XxBaseInfo.gSessionObj.getSm_s() != null
                && XxBaseInfo.gSessionObj.getSm_s().getLogin() == 1
                && XxBaseInfo.gSessionObj.getIs_sm_pop() == 1) {
            // The tip appears only when the session exists, its sm_s block is present with login
            // set to 1, and is_sm_pop is 1.
            DialogManager.getDefault().showPreventIndulgenceTipsDialog(XxBaseInfo.gContext, XxBaseInfo.gSessionObj.getSm_buttons(), XxBaseInfo.gSessionObj.getSm_message());
        }
    }
}
