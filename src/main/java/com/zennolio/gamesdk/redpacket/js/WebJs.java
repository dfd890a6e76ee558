/*
 * Bridges a WebView page and the game SDK. The page calls the annotated methods to read account,
 * device and domain data, to report identity-verification, phone-binding and coupon results, to
 * start WeChat binding, to close the screen, or to log out. Reported results are written into the
 * shared session object XxBaseInfo.gSessionObj and, for phone binding, into the XXSDK user. A
 * per-instance success flag and the force flag together decide whether closeWebView may finish the
 * activity and whether a failed report triggers logout. WeChat binding runs as an OAuth request,
 * then a server post, then a callback script loaded back into the page.
 */
package com.zennolio.gamesdk.redpacket.js;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.callback.UnLoginServiceCallback;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.redpacket.bean.UserData;
import com.zennolio.gamesdk.redpacket.bean.WxAuthRespBean;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.statistics.util.Util;
import com.zennolio.gamesdk.utils.GetSingInfoUtils;
import com.zennolio.gamesdk.utils.JsonUtils;
import com.zennolio.gamesdk.utils.MobileInfoUtil;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.ServicesUtil;
import com.zennolio.gamesdk.utils.SystemUtil;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.mobile.eventbus.PayCouponEvent;
import de.greenrobot.event.EventBus;
import com.zennolio.thirdlogin.OauthAPICallback;
import com.zennolio.thirdlogin.OauthApi;
import com.zennolio.thirdlogin.pojo.AuthRespBean;

import java.util.IdentityHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Bridge methods run on a WebView background thread rather than the UI thread, which is why page
 * callbacks are posted back to the WebView before loadUrl runs.
 */
public class WebJs {
    Activity mActivity;
    private WebView mWebview;
    private static final String TAG = "xinxin";
    /**
     * Starts true, so closeWebView finishes the activity until the page reports a failed
     * verification or phone binding; a later success report sets it back to true.
     */
    private boolean isSuucess = true;
    /**
     * Set only in the constructor. When true, a failed report logs the user out and a close
     * request is refused.
     */
    private boolean isForce = false;


    public WebJs(Activity activity, WebView webview, boolean force) {
        this.mActivity = activity;
        this.mWebview = webview;
        this.isForce = force;
    }


    @JavascriptInterface
    public void closeWebView() {
        Log.i(TAG, "closeWebView");

        // When the last report failed and the force flag is set, the empty branch leaves the
        // activity open, so the page cannot dismiss itself until a success report arrives.
        if (!isSuucess && isForce) {

        } else {
            mActivity.finish();
        }

    }


    @JavascriptInterface
    public void bindWeChat(final String callback) {
        Log.i(TAG, "bindWeChat: " + callback);
        // The OAuth result's open id is forwarded to the server as the code parameter. The page's
        // callback name travels along so it can be invoked once the server answers.
        OauthApi.getInstance().sendReqToWx(mActivity, new OauthAPICallback() {
            @Override
            public void onOauthCallback(AuthRespBean authRespBean) {
                bindWeChatOnServer(authRespBean.getOpenId(), callback);
            }
        });
    }


    /**
     * 服务器校验绑定微信
     *
     * @param code
     */
    private void bindWeChatOnServer(String code, String callback) {
        // The request is built and started from the UI thread, and the activity is also handed to
        // the builder for its progress display.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posts source, the WeChat app id taken from the string resource looked up by
                // name, bind_wx fixed at 1, and the open id as code.
                XxHttpUtils.getInstance().post().url(BaseService.getInstance().TENCENT_WX_AUTHOR()).addParams("source", "partner").addParams("wx_app_id", mActivity.getString(XxUtils.addRInfo("string", "XX_WX_APPID"))).addParams("bind_wx", "1").isShowprogressDia(true, mActivity).addParams("code", code).build().execute(new CallBackAdapter<WxAuthRespBean>(WxAuthRespBean.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        Log.e(TAG, "onError: " + code + "::" + msg);
                        ToastUtils.toastShow(mActivity, msg);
                        // The page callback runs on error as well as on success, so the page
                        // learns the attempt ended either way; only the success path marks the
                        // session as bound.
                        if (mWebview != null) {
                            // Posted to the WebView because WebView methods must be called on its
                            // own thread.
                            mWebview.post(new Runnable() {
                                @Override
                                public void run() {
                                    mWebview.loadUrl(callbackScript(callback));
                                }
                            });
                        }
                    }

                    @Override
                    protected void onNext(WxAuthRespBean wxAuthRespBean) {
                        Log.i(TAG, "bindWeChat: " + callback);
                        // The flag changes only when a session object exists, and the reply body
                        // itself is not read.
                        if (XxBaseInfo.gSessionObj != null) {
                            XxBaseInfo.gSessionObj.setBind_wechat(1);
                        }

                        if (mWebview != null) {
                            mWebview.post(new Runnable() {
                                @Override
                                public void run() {
                                    mWebview.loadUrl(callbackScript(callback));
                                }
                            });
                        }
                    }
                });
            }

        });


    }

    private static String callbackScript(String callback) {
        String name = JSONObject.quote(callback == null ? "null" : callback).replace("%", "\\u0025");
        return "javascript:xxWapMixedSDK[" + name + "]()";
    }


    /**
     * Stores the page's verification result. On success the adult flag, name and id number go into
     * the session only when a session exists. A failure logs out only when forced; otherwise just
     * the flag changes, and the page can still close.
     */
    @JavascriptInterface
    public void getAuthentication(boolean success, int is_adult, String true_name, String id_card) {
        isSuucess = success;
        Log.i(TAG, "getAuthentication: " + success + " adult：" + is_adult);
        if (success && XxBaseInfo.gSessionObj != null) {
            XxBaseInfo.gSessionObj.setAdult(is_adult);
            XxBaseInfo.gSessionObj.setTrue_name(true_name);
            XxBaseInfo.gSessionObj.setId_card(id_card);
        } else if (!success && isForce) {
            logout();
        }
    }

    /**
     * Follows the same flag rule as getAuthentication. On success the bind mark is set on the
     * session and on the SDK user where each exists, and the connect SDK is notified with status 1
     * whether or not either exists.
     */
    @JavascriptInterface
    public void getBindPhone(boolean is_success, String mobile_phone) {
        isSuucess = is_success;
        Log.i(TAG, "getBindPhone: " + is_success + " mobile_phone：" + mobile_phone);
        if (is_success) {
            if (XxBaseInfo.gSessionObj != null) {
                XxBaseInfo.gSessionObj.setBindPhone("1");
                XxBaseInfo.gSessionObj.setPhone(mobile_phone);
            }

            if (XXSDK.getInstance().getUser() != null) {
                XXSDK.getInstance().getUser().setBindPhone("1");
            }
            //绑定回调
            XxConnectSDK.getInstance().setBindPhoneSucc(1, "绑定成功");
        } else if (!is_success && isForce) {
            logout();
        }
    }


    @JavascriptInterface
    public String getAllParam() {
        return initParams();
    }

    /**
     * Starts from the saved bean so the server and role fields kept there are returned, then
     * overwrites the account fields with the current session. With no session, the account fields
     * become empty strings and bind_wx becomes 0, but the stored role fields still come through.
     */
    @JavascriptInterface
    public String getUserData() {
        UserData userData = (UserData) SPUtils.getObj(mActivity, "XINXIN_REDPACKET_USERDATA", null, UserData.class);
        if (userData == null) {
            userData = new UserData();
        }
        String uid = "";
        String sessionid = "";
        String uname = "";
        String phone = "";
        String true_name = "";
        String id_card = "";
        int bind_wechat = 0;
        if (XxBaseInfo.gSessionObj != null) {
            // Concatenating with an empty string turns whatever getUid returns into text, so a uid
            // of 123 is sent as "123".
            uid = XxBaseInfo.gSessionObj.getUid() + "";
            sessionid = XxBaseInfo.gSessionObj.getSessionid();
            uname = XxBaseInfo.gSessionObj.getUname();
            phone = XxBaseInfo.gSessionObj.getPhone();
            true_name = XxBaseInfo.gSessionObj.getTrue_name();
            id_card = XxBaseInfo.gSessionObj.getId_card();
            bind_wechat = XxBaseInfo.gSessionObj.getBind_wechat();
        }

        userData.setWx_app_id(mActivity.getString(XxUtils.addRInfo("string", "XX_WX_APPID")));
        userData.setBind_wx(bind_wechat);
        userData.setPhone(phone);
        userData.setReal_name(true_name);
        userData.setCard_id(id_card);
        userData.setUser_id(uid);
        userData.setSession_id(sessionid);
        userData.setUser_name(uname);
        // the session token is not written to the log
        Log.i(TAG, "getUserData: user_id=" + userData.getUser_id());
        return JsonUtils.toJson(userData);
    }

    /**
     * Hands the coupon to listeners through EventBus before closing. Unlike closeWebView, this
     * finishes the activity regardless of isSuucess and isForce.
     */
    @JavascriptInterface
    public void getCashCoupon(String couponID, float money) {
        Log.i(TAG, "getCashCoupon: " + couponID + " mobile_phone：" + money);
        //优惠券回调
        EventBus.getDefault().post(new PayCouponEvent(money, couponID));

        if (mActivity != null) {
            mActivity.finish();
        }

    }

    @JavascriptInterface
    public void switchUser() {
        Log.i(TAG, "game logout");
        logout();
    }

    @JavascriptInterface
    public String getDomain() {
        return BaseService.COMMON_DOMAIN_FACE + BaseService.getInstance().DOMAIN;
    }


    /**
     * 强制 退出游戏 登录
     */
    private void logout() {

        ServicesUtil.unLogin(mActivity, new UnLoginServiceCallback() {
            @Override
            public void onNext() {
                //回调游戏登出
                XXSDK.getInstance().onResult(8, "logout success");
                XxConnectSDK.getInstance().setUserInfoNull();

                mActivity.finish();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.toastShow(mActivity, msg);
            }

        });


    }


    private void loadJs(final String js, final String text) {
    }

    /**
     * Collects device, app and SDK details into one JSON string for the page. If the activity is
     * null, the application context is used instead. An exception raised before the JSON object is
     * built makes the method return an empty string.
     */
    private String initParams() {
        // IdentityHashMap compares keys by reference. Each key here is a distinct literal, so no
        // entry replaces another, and the finished map is copied into a JSONObject.
        Map<String, Object> paramsMap = new IdentityHashMap<>();
        JSONObject jsonPOST = null;
        try {
            Context context = mActivity;
            if (context == null) {
                context = XXSDK.getInstance().application.getApplicationContext();
            }
            paramsMap.put("placeid", CommonFunctionUtils.getSiteId(context));
            paramsMap.put("agent_id", CommonFunctionUtils.getAgentId(context));
            paramsMap.put("version", CommonFunctionUtils.getVersion(context));
            // Several values go out under two key names, such as versionCode and
            // game_version_code, and the SDK version under sdkversion and sdk_version.
            paramsMap.put("versionCode", CommonFunctionUtils.getVersionCode(context) + "");
            paramsMap.put("game_version_code", CommonFunctionUtils.getVersionCode(context) + "");
            paramsMap.put("sdkversion", XxBaseInfo.gVersion);
            paramsMap.put("sdk_version", XxBaseInfo.gVersion);
            paramsMap.put("sdkversionCode", "341");
            paramsMap.put("sdk_version_code", "341");
            paramsMap.put("appid", XxBaseInfo.gAppId);
            paramsMap.put("os", "android");
            paramsMap.put("devicebrand", SystemUtil.getDeviceBrand());
            paramsMap.put("model", SystemUtil.getSystemModel());
            paramsMap.put("systemversion", SystemUtil.getSystemVersion());
            paramsMap.put("mnos", "" + SystemUtil.getNetwordType(context));
            paramsMap.put("mtype", XxBaseInfo.gChannelId);
            paramsMap.put("signatureMD5", GetSingInfoUtils.signatureMD5(context));
            paramsMap.put("signatureSHA1", GetSingInfoUtils.signatureSHA1(context));
            paramsMap.put("signatureSHA256", GetSingInfoUtils.signatureSHA256(context));
            paramsMap.put("oaid", XxBaseInfo.gOAId);
            paramsMap.put("pkg", context.getPackageName());
            paramsMap.put("uuid", Util.getDeviceParams(context));
            paramsMap.put("memory", MobileInfoUtil.getRamTotalMemory(context));
            paramsMap.put("remain_memory", MobileInfoUtil.getRamAvailableMemory(context));
            paramsMap.put("cpu_name", MobileInfoUtil.getCpuHardWare());
            paramsMap.put("cpu_max_frequency", MobileInfoUtil.getCpuMaxFrep());
            paramsMap.put("cpu_count", MobileInfoUtil.getCpuCores() + "");
            paramsMap.put("disk_size", MobileInfoUtil.getRomTotalMemory());
            paramsMap.put("remain_disk_size", MobileInfoUtil.getRomAvailableMemory());
            paramsMap.put("resolution", MobileInfoUtil.getScreenResolution(context));

            jsonPOST = new JSONObject(paramsMap);
            Log.i(TAG, "initParams: " + jsonPOST);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonPOST == null ? "" : jsonPOST.toString();
    }


}
