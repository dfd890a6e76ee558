/*
 * Shows an order's server, role, product and price, offers payment buttons and a coupon row, and
 * drives each payment through pay-server requests. initView reads the "payPlatform" and
 * "payParams" arguments to pick visible buttons and fill the labels. Each button path ends in one
 * of three outcomes: a pay URL opened in XxWebReActivity for a result, data handed to
 * XxControlAllPay, or a QR code with a timed status poll. All outcomes meet in getOrderResult,
 * which reports success, or payFailDeal, which reports failure; both then close the dialog.
 * couponCode, set by a coupon event, and payChannel, set by the last button clicked, are shared by
 * every request and by the report.
 */
package com.zennolio.slg.dialog;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.game.sdk.order.DisCount;
import com.zennolio.gamesdk.XxSdkConfig;
import com.zennolio.gamesdk.activity.XxWebReActivity;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.callback.ClickCallback;
import com.zennolio.gamesdk.dialog.BaseDialogFragment;
import com.zennolio.gamesdk.dialog.DialogManager;
import com.zennolio.gamesdk.dialog.PayFailTipsDialog;
import com.zennolio.gamesdk.dialog.PayTipsDialog;
import com.zennolio.gamesdk.dialog.callback.PayOptionCallback;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.AliPayParams;
import com.zennolio.gamesdk.net.model.CommenHttpResult;
import com.zennolio.gamesdk.net.model.LoginConfigBean;
import com.zennolio.gamesdk.net.model.NoticeBean;
import com.zennolio.gamesdk.net.model.WebPayUrlBean;
import com.zennolio.gamesdk.net.model.WebPlayJavaBean;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.net.utilss.MD5;
import com.zennolio.gamesdk.redpacket.XxWebActivity_redpacket;
import com.zennolio.gamesdk.redpacket.constant.MethodConstant;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.Constants;
import com.zennolio.gamesdk.utils.IsFastClickUtils;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.utils.QrUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.widget.XxLoadingDialog;
import com.zennolio.gamesdk.widget.view.PayType;
import com.zennolio.gamesdk.widget.view.XxControlAllPay;
import com.zennolio.logreport.LogReportUtils;
import com.zennolio.logreport.PointUtils;
import com.zennolio.mobile.eventbus.PayCouponEvent;
import com.zennolio.mobile.eventbus.PayResultEvent;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Implements PayOptionCallback so showPayTipsDialog can pass this fragment to PayTipsDialog, which
 * is then served by onDisMiss and onNotDismiss at the end of the class.
 */
public class XxPayDialog_slg extends BaseDialogFragment implements View.OnClickListener,PayOptionCallback {

    /**
     * Tag passed to alipay() for the zfb button; onNext compares it with equals to choose between
     * the pay_do and hb_pay_do answers.
     */
    private static final String ALIPAY_SDK = "ALIPAY_SDK";
    /**
     * Tag passed to alipay() for the hb button; any tag other than ALIPAY_SDK takes the hb branch
     * in alipay's callback.
     */
    private static final String ALIPAY_HB = "ALIPAY_HB";
    /**
     * Created by startPoll for the QR status poll; both onDestroy and onDestroyView cancel it and
     * set it to null.
     */
    CountDownTimer countDownTimer;
    private ImageView ivQr;
    private LinearLayout llPaySel;
    private LinearLayout ll_coupon_slg;
    private TextView tvQrText;

    @Override
    public String getLayoutId() {
        // The layout is given by resource name rather than by id, just as every view below is
        // found through XxUtils.addRInfo("id", name).
        return "slg_xinxin_pay_dialog";
    }

    private ImageView xinxin_iv_close_dia;
    private TextView xinxin_tv_service_name;
    private TextView xinxin_tv_game_name;
    private TextView xinxin_tv_price;
    private TextView xinxin_tv_game_hint;
    private Button xinxin_ll_wxpay;
    private Button xinxin_ll_zfbpay,xinxin_ll_hbpay;
    /**
     * Order data for every request; null when neither the arguments nor setPayParams supplied it,
     * in which case several methods fall back to XxConnectSDK.getInstance().getPayParams().
     */
    private XXPayParams mPayParams;
    /**
     * Copied from mPayParams in initView; webWxPay uses it when mPayParams is still null after the
     * fallback.
     */
    private float orderPrice;
    private String orderId;
    /**
     * Compared with "2", "3" and "4" to hide buttons or block the zfb QR code; any other value,
     * null included, restricts nothing.
     */
    private String payPlatform;
    private TextView xinxin_tv_old_price;
    private TextView xinxin_tv_price_discount;
    private TextView tv_coupon_price;
    private ImageView xinxin_iv_pay_notify;
    private TextView xinxin_tv_notify_paomadeng;
    /**
     * Started only when the notice request returns at least one notice.
     */
    private AnimationDrawable mFrameAnim;
    private LinearLayout xinxin_ll_notify;

    @Override
    public void initView(View view) {
        // Global flag reset each time the dialog builds its view.
        Constants.ISPAYCALLBACK=false;
        //返回键时根据状态作出相应处理
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //按返回键时弹提示框
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    showPayTipsDialog();
                    return true;
                }
                //拦截菜单键
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    return true;
                }
                return false;
            }


        });

        //处理可用支付方式
        Bundle arguments = getArguments();
        // With no arguments the fields keep what the setters stored; with arguments present a
        // missing key overwrites them with null.
        if (arguments != null) {
            payPlatform = arguments.getString("payPlatform");//处理可用支付方式
            mPayParams = (XXPayParams) arguments.getSerializable("payParams");
        }
        // Must pair with the unregister in onDestroyView; registration is what delivers the two
        // onEventMainThread overloads below.
        EventBus.getDefault().register(this);
        getDialog().setCanceledOnTouchOutside(false);//点击屏幕不消失
        //轮播公告
        xinxin_ll_notify = (LinearLayout) view.findViewById(XxUtils.addRInfo("id", "xinxin_ll_notify"));
        // INVISIBLE rather than GONE keeps the row's space in the layout until setNotifyPaomadeng
        // finds a notice.
        xinxin_ll_notify.setVisibility(View.INVISIBLE);
        xinxin_tv_notify_paomadeng = (TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_notify"));
        xinxin_iv_pay_notify = (ImageView) view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_pay_notify"));
        mFrameAnim = (AnimationDrawable) getResources().getDrawable(XxUtils.addRInfo("drawable","xinxin_pay_notify_anim"));
        setNotifyPaomadeng();
        getConfig();
        //关闭按钮
        xinxin_iv_close_dia = (ImageView) view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_close_dia"));
        xinxin_iv_close_dia.setOnClickListener(this);
        //服务器名称
        xinxin_tv_service_name = (TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_service_name"));
        xinxin_tv_service_name.setOnClickListener(this);
        //角色名称
        xinxin_tv_game_name = (TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_game_name"));
        //价格
        xinxin_tv_price = (TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_price"));
        //商品名称
        xinxin_tv_game_hint = (TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_game_hint"));
        //主流渠道
        //----微信-----
        xinxin_ll_wxpay = (Button) view.findViewById(XxUtils.addRInfo("id", "xinxin_ll_wxpay"));
        xinxin_ll_wxpay.setOnClickListener(this);
        //----支付宝-----
        xinxin_ll_zfbpay = (Button) view.findViewById(XxUtils.addRInfo("id", "xinxin_ll_zfbpay"));
        xinxin_ll_zfbpay.setOnClickListener(this);
        xinxin_ll_hbpay = (Button) view.findViewById(XxUtils.addRInfo("id", "xinxin_ll_hbpay"));
        xinxin_ll_hbpay.setOnClickListener(this);

        xinxin_tv_old_price = (TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_old_price"));
        xinxin_tv_old_price.getPaint().setAntiAlias(true);//抗锯齿
        xinxin_tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        tv_coupon_price = (TextView)view.findViewById(XxUtils.addRInfo("id", "tv_coupon_price"));
        ll_coupon_slg = (LinearLayout)view.findViewById(XxUtils.addRInfo("id", "ll_coupon_slg"));
        ll_coupon_slg.setOnClickListener(this);

        // The hb button shows only when XxSdkConfig.ALIHB_PAY equals 1; any other value removes it
        // from the layout.
        if (XxSdkConfig.ALIHB_PAY==1){
            xinxin_ll_hbpay.setVisibility(View.VISIBLE);
        }else {
            xinxin_ll_hbpay.setVisibility(View.GONE);
        }

        // "2" hides the zfb button and "3" hides the wx button. The literal-first equals makes a
        // null payPlatform safe and leaves both buttons visible.
        if ("2".equals(payPlatform)) {
            xinxin_ll_zfbpay.setVisibility(View.GONE);
        }
        if ("3".equals(payPlatform)) {
            xinxin_ll_wxpay.setVisibility(View.GONE);
        }
        // The current and struck-through prices both start at the original price.
        // onEventMainThread(PayCouponEvent) later makes the old price visible and overwrites the
        // current one.
        if (mPayParams != null) {
            orderPrice = mPayParams.getPrice();
            orderId = mPayParams.getOrderID();
            xinxin_tv_price.setText("" + mPayParams.getPrice());
            xinxin_tv_old_price.setText("" + mPayParams.getPrice());
            // The server name is shown in brackets with a trailing " - " so it reads as a prefix
            // to the role name in the next label.
            xinxin_tv_service_name.setText("【" + mPayParams.getServerName() + "】- ");
            xinxin_tv_game_hint.setText(mPayParams.getProductDesc());
            xinxin_tv_game_name.setText(mPayParams.getRoleName());
        }

        xinxin_tv_price_discount = (TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_price_discount"));

        //二维码
        ivQr = (ImageView) view.findViewById(XxUtils.addRInfo("id", "iv_qr"));
        llPaySel = (LinearLayout) view.findViewById(XxUtils.addRInfo("id", "ll_sel_pay"));
        tvQrText = (TextView) view.findViewById(XxUtils.addRInfo("id", "tv_qr_pay_text"));

        // The discount takes effect only when has_discount equals 1: the label appears and the
        // shown price becomes the after-discount string. Pay requests still send
        // mPayParams.getPrice() as "oiM".
        if (xinxin_tv_price_discount != null && mPayParams != null) {
            DisCount discount = mPayParams.getDiscount();
            if (discount != null && discount.getHas_discount() == 1) {
                xinxin_tv_price_discount.setVisibility(View.VISIBLE);
                xinxin_tv_price_discount.setText(discount.getDiscount_label());
                xinxin_tv_price.setText(discount.getAfter_discount_money());
            } else {
                xinxin_tv_price_discount.setVisibility(View.GONE);
            }
        }
        // Records a show event keyed by the order id.
        PointUtils.getBurialPonit("payDialog_show",mPayParams.getOrderID());
    }

    /**
     * Posts "loginInitConfig" with the session user name, or "" when the session or its name is
     * null. On success the coupon row shows only when coupon_open equals 1 and is hidden
     * otherwise. onError does nothing, so the row keeps its layout default.
     */
    private void getConfig() {
        XxHttpUtils.getInstance().postBASE_URL().
                addDo("loginInitConfig")
                .addParams("uname",
                        XxBaseInfo.gSessionObj!=null&&XxBaseInfo.gSessionObj.getUname()!=null?XxBaseInfo.gSessionObj.getUname():"")
                .build()
                .execute(new CallBackAdapter<LoginConfigBean>(LoginConfigBean.class) {
                    @Override
                    protected void onError(int code, String msg) {

                    }

                    @Override
                    protected void onNext(LoginConfigBean bean) {
                        if (bean.getData().getCoupon_open()==1){
                            ll_coupon_slg.setVisibility(View.VISIBLE);
                        }else {
                            ll_coupon_slg.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 从服务器获取轮播公告信息
     */
    private void setNotifyPaomadeng() {
        try {

            // When no user is logged in, uid and token both fall back to "". Building and sending
            // the request sits inside try, so an exception there is logged and not rethrown.
            String uid = XXSDK.getInstance().getUser() == null || TextUtils.isEmpty(XXSDK.getInstance().getUser
                    ().getUserID() + "") ? "" : XXSDK.getInstance().getUser().getUserID() + "";
            String token = XXSDK.getInstance().getUser() == null || TextUtils.isEmpty(XXSDK.getInstance().getUser()
                    .getToken()) ? "" : XXSDK.getInstance().getUser().getToken();

            XxHttpUtils.getInstance().
                    postBASE_URL().addDo("pmd")
                    .addParams("uname", uid)
                    .addParams("phpsessid", token)
                    .build()
                    .execute(new Callback<NoticeBean>(NoticeBean.class) {
                        @Override
                        protected void onError(int code, String msg) {
                            Log.e("xinxin", "setNotifyPaomadeng onError： " + msg);
                        }

                        @Override
                        protected void onNext(NoticeBean bean) {
                            // Only the first notice's title is displayed. Focus is requested
                            // because a TextView with marquee ellipsis scrolls only while it is
                            // focused or selected.
                            if (bean.getData().size() > 0) {
                                xinxin_iv_pay_notify.setBackground(mFrameAnim);
                                mFrameAnim.start();
                                xinxin_ll_notify.setVisibility(View.VISIBLE);
                                List<NoticeBean.DataBean> data = bean.getData();
                                xinxin_tv_notify_paomadeng.setText(data.get(0).getTitle());
                                xinxin_tv_notify_paomadeng.setFocusable(true);
                                xinxin_tv_notify_paomadeng.setFocusableInTouchMode(true);
                                xinxin_tv_notify_paomadeng.requestFocus();
                            } else {
                                xinxin_ll_notify.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("xinxin", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so the width is recomputed after rotation. Landscape takes half
        // the screen width and portrait 85%; height wraps the content. For example, 1920x1080
        // gives 960 px and 1080x2340 gives 918 px.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);// 获取分辨率
        if (getDialog() != null && getDialog().getWindow() != null) {
            if (metrics.widthPixels > metrics.heightPixels) {
                getDialog().getWindow().setLayout((int) ((float) metrics.widthPixels * 0.5), ViewGroup
                        .LayoutParams.WRAP_CONTENT);
            } else {
                getDialog().getWindow().setLayout((int) ((float) metrics.widthPixels * 0.85), ViewGroup
                        .LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Set on every click, whichever view; dismiss and onDestroyView clear it.
        Constants.TWPAYDIALOGSHOWING = true;
        // The checks are separate ifs rather than else-if. Each compares against a distinct field,
        // so a click matches at most one branch.
        if (view == xinxin_iv_close_dia) {
            showPayTipsDialog();
        }
        if (view == xinxin_ll_wxpay) {
            // payChannel is recorded before the request starts so that setCheckout can report it
            // on either outcome. The hb button also records "zfb".
            payChannel="wx";
            weChatPay();
        }
        if (view == xinxin_ll_zfbpay) {
            payChannel="zfb";
            alipay(ALIPAY_SDK);
        }

        if (view == ll_coupon_slg) {
            // When the SDK was entered by URL, the coupon page opens as a web activity. Otherwise
            // XxCouponDialog_slg is added with isFromPay and the original, undiscounted price.
            if (XxBaseInfo.SDK_ENTER_BY_URL){
                XxWebActivity_redpacket.startAct(mContext, XxBaseInfo.MIXED_SDK_URL, MethodConstant.COUPON);
            }else {

                XxCouponDialog_slg dialog = new XxCouponDialog_slg();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromPay",true);
                bundle.putFloat("payPrice",mPayParams.getPrice());
                dialog.setArguments(bundle);
                // commitAllowingStateLoss lets the transaction run even after state has been
                // saved; the added dialog may then be lost if the activity is restored.
                if (!dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving() && dialog.getTag() == null){
                    FragmentTransaction transaction = mContext.getFragmentManager().beginTransaction();
                    transaction.add(dialog, "xxCouponDialog");
                    transaction.commitAllowingStateLoss();
                }
            }

        }

        if (view == xinxin_ll_hbpay) {
            payChannel="zfb";
            alipay(ALIPAY_HB);
        }
    }

    /**
     * Clicks within 2000 ms of the last one are dropped. Outside the isXinxin route, webAlipay
     * runs directly with "w_ym" or "hb_w_ym". Inside it, a missing app package leads to a QR code;
     * otherwise "ali_switch" asks the server which route to take. The route depends on the payType
     * tag: for ALIPAY_SDK, pay_do "alipay_aop" goes to aliSdkPay and "ali_wap" to webAlipay. For
     * ALIPAY_HB, hb_pay_do "ym_hb_aop" goes to aliHbPay and "ym_hb_wap" to webAlipay. Any other
     * returned value starts no payment.
     */
    private void alipay(String payType){
        if (IsFastClickUtils.isFastDoubleClick(2000)) {//点击防止多次点击
            Log.e("xinxin", "多次点击，返回...................");
            return;
        }

        if (mPayParams == null) {
            mPayParams = XxConnectSDK.getInstance().getPayParams();
        }

        // Both zfb and hb clicks log under the same event name.
        PointUtils.getBurialPonit("payDialog_click_zfb", mPayParams.getOrderID());


        if (!XxConnectSDK.getInstance().isXinxin()){
            webAlipay(payType.equals(ALIPAY_SDK) ? "w_ym" : "hb_w_ym");
        }else {
            if (!CommonFunctionUtils.isAppInstalled(getActivity(), "com.eg.android.AlipayGphone")){
                //没有安装支付宝则生成二维码
                getQrCodePay("qr_ym");
                return;
            } else {

                XxHttpUtils.getInstance().post()
                        .url(BaseService.getInstance().P_CHANGE())
                        .addDo("ali_switch")
                        .isShowprogressDia(true,getActivity())
                        .addParams("json","1")
                        .build()
                        .execute(new CallBackAdapter<PayType>(PayType.class) {
                            @Override
                            protected void onError(int code, String msg) {
                                payFailDeal(msg);
                                PointUtils.getBurialPonit("ali_switch_error",msg);

                            }

                            @Override
                            protected void onNext(PayType payType_ali) {
                                Log.i("xinxin","支付宝支付方式："+payType_ali.getPay_do());
                                if (payType.equals(ALIPAY_SDK)){
                                    if (payType_ali.getPay_do().equals("alipay_aop")){//新版通道
                                        aliSdkPay();
                                    }else if (payType_ali.getPay_do().equals("ali_wap")){//web
                                        webAlipay("w_ym");
                                    }
                                }else {
                                    if (payType_ali.getHb_pay_do().equals("ym_hb_aop")){
                                        aliHbPay();
                                    }else if (payType_ali.getHb_pay_do().equals("ym_hb_wap")){
                                        webAlipay("hb_w_ym");
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * "" until a pay button is clicked, then "wx" or "zfb"; it is copied into mPayParams by
     * setCheckout.
     */
    private String payChannel ="";

    /**
     * sdk跳转支付宝支付
     */
    private void aliSdkPay() {
        // The time is in seconds, and sign is the MD5 of gAppKey followed by that number as text;
        // at time 12345 it hashes gAppKey + "12345". User id and name become "" when no user is
        // logged in. couponCode is sent under "cpc" even when it is empty.
        long time = System.currentTimeMillis() / 1000;
        XxHttpUtils.getInstance().
                postBASE_PAY_URL().addDo("alipay_aop")
                .addParams("time", time + "")
                .addParams("sign", MD5.getMD5String(XxBaseInfo.gAppKey + time))
                .addParams("os", "android")
                .addParams("gmi", XxBaseInfo.gAppId)
                .addParams("sti", "")
                .addParams("oiM", mPayParams.getPrice() + "")
                .addParams("uri", XXSDK.getInstance().getUser() == null ? "" :  XXSDK.getInstance().getUser().getUserID()+"")
                .addParams("urN", XXSDK.getInstance().getUser() == null ? "" : XXSDK.getInstance().getUser().getUsername() + "")
                .addParams("oi", mPayParams.getOrderID())
                .addParams(CPC, couponCode)
                .isShowprogressDia(true,getActivity())
                .build()
                .execute(new CallBackAdapter<AliPayParams>(AliPayParams.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        payFailDeal(msg);
                        try {
                            PointUtils.getBurialPonit("alipay_aop_error", mPayParams.getOrderID());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onNext(AliPayParams aliPayParams) {
                        // The loading dialog is closed before XxControlAllPay takes over with the
                        // returned data and the order id.
                        XxLoadingDialog.cancelDialogForLoading();

                        XxControlAllPay xxpay = new XxControlAllPay(getActivity());
                        xxpay.alipay(aliPayParams.getData(), mPayParams.getOrderID());
                    }
                });
    }
    //花呗支付
    private void aliHbPay(){
        XxHttpUtils.getInstance().
                postBASE_PAY_URL()
                .addParams("op", "hb_aop_ym")
                .addParams("gmi",  XxBaseInfo.gAppId)
                .addParams("agi", CommonFunctionUtils.getAgentId(getActivity()))
                .addParams("sti",  CommonFunctionUtils.getSiteId(getActivity()))
                .addParams("oiM", mPayParams.getPrice() + "")
                .addParams("uri", XXSDK.getInstance().getUser() == null ? "" :  XXSDK.getInstance().getUser().getUserID()+"")
                .addParams("urN", XXSDK.getInstance().getUser() == null ? "" : XXSDK.getInstance().getUser().getUsername())
                .addParams("oi", mPayParams.getOrderID())
                .addParams(CPC, couponCode)
                .isShowprogressDia(true,getActivity())
                .build()
                .execute(new CallBackAdapter<AliPayParams>(AliPayParams.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        payFailDeal(msg);
                        try {
                            PointUtils.getBurialPonit("alipay_aop_error", mPayParams.getOrderID());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onNext(AliPayParams aliPayParams) {
                        XxLoadingDialog.cancelDialogForLoading();

                        XxControlAllPay xxpay = new XxControlAllPay(getActivity());
                        xxpay.alipay(aliPayParams.getData(), mPayParams.getOrderID());
                    }
                });
    }

    private void weChatPay() {
        // The click is logged before the 2000 ms debounce check, so every tap is recorded even
        // when it is ignored.
        PointUtils.getBurialPonit("payDialog_click_wx", mPayParams.getOrderID());
        if (IsFastClickUtils.isFastDoubleClick(2000)) {
            Log.e("xinxin", "多次点击，返回...................");
            return;
        }

        //没有安装微信则生成二维码
        if (!CommonFunctionUtils.isAppInstalled(getActivity(), "com.tencent.mm")){
            getQrCodePay("qr_htm");
            return;
        }else {
           webWxPay();
        }

    }

    /**
     * Empty until a PayCouponEvent arrives. It is sent as "cpc" by every pay request (aliSdkPay,
     * aliHbPay, webWxPay, webAlipay, getQrCodePay) but not by the Payquery status check.
     */
    private String couponCode ="";
    private static final String CPC = "cpc";

    /**
     * 网页微信支付
     */
    private void webWxPay() {
        if (mPayParams == null) {
            mPayParams = XxConnectSDK.getInstance().getPayParams();
        }

        // When mPayParams is still null, the price and order id come from the copies made in
        // initView.
        float price = mPayParams == null ? orderPrice : mPayParams.getPrice();
        String orderNo = mPayParams == null ? orderId : mPayParams.getOrderID();

        long time = System.currentTimeMillis() / 1000;
        XxHttpUtils.getInstance().
                postBASE_PAY_URL()
                .addParams("op", "w_htm")
                .addParams("time", time + "")
                .addParams("sign", MD5.getMD5String(XxBaseInfo.gAppKey + time))
                .addParams("os", "android")
                .addParams("gmi", XxBaseInfo.gAppId)
                .addParams("sti", "")
                .addParams("oiM", price + "")
                .addParams("uri", XXSDK.getInstance().getUser() == null ? "" : XXSDK.getInstance().getUser().getUserID() + "")
                .addParams("urN", XXSDK.getInstance().getUser() == null ? "" : XXSDK.getInstance().getUser().getUsername() + "")
                .addParams("oi", orderNo)
                .addParams(CPC, couponCode)
                .isShowprogressDia(true, getActivity())
                .build()
                .execute(new CallBackAdapter<WebPlayJavaBean>(WebPlayJavaBean.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        payFailDeal(msg);
                        Log.i("xinxin", "WebPlayJavaBean onError:"+msg);
                        PointUtils.getBurialPonit("start_wx_error",msg);
                    }

                    @Override
                    protected void onNext(WebPlayJavaBean bean) {
                        // Request code 123 is shared with webAlipay. onActivityResult ignores both
                        // codes and always queries the order, so returning from the page by any
                        // means triggers a status check.
                        Intent intent = new Intent(getActivity(), XxWebReActivity.class);
                        intent.putExtra("pay_url", bean.getData());
                        startActivityForResult(intent, 123);
                        PointUtils.getBurialPonit("start_wx_success","");
                    }
                });
    }

    private void startPoll() {
        // Polls for two minutes at five-second intervals. CountDownTimer fires its first onTick at
        // start, so about 24 queries run before onFinish. The flag set in onFinish is what lets
        // that last query's error count as a failure. A successful query dismisses the dialog, and
        // teardown cancels the timer.
        countDownTimer = new CountDownTimer(2 *60 * 1000, 5 *1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getOrderResult(false);
            }

            @Override
            public void onFinish() {
                isPollEnd = true;
                getOrderResult(false);
            }

        };
        countDownTimer.start();
    }

    /**
     * 网页支付宝
     */
    private void webAlipay(String op){
        // The install check is repeated here because the non-isXinxin branch of alipay reaches
        // this method without one; a missing package falls back to a "qr_ym" QR code.
        if (!CommonFunctionUtils.isAppInstalled(getActivity(), "com.eg.android.AlipayGphone")){
            getQrCodePay("qr_ym");
            return;
        }else {
            long time = System.currentTimeMillis() / 1000;
            XxHttpUtils.getInstance().
                    postBASE_PAY_URL().addParams("op",op)
                    .addParams("time", time + "")
                    .addParams("sign", MD5.getMD5String(XxBaseInfo.gAppKey + time))
                    .addParams("os", "android")
                    .addParams("gmi", XxBaseInfo.gAppId)
                    .addParams("sti", "")
                    .addParams("oiM", mPayParams.getPrice() + "")
                    .addParams("uri", XXSDK.getInstance().getUser() == null ? "" :  XXSDK.getInstance().getUser().getUserID()+"")
                    .addParams("urN", XXSDK.getInstance().getUser() == null ? "" : XXSDK.getInstance().getUser().getUsername() + "")
                    .addParams("oi", mPayParams.getOrderID())
                    .addParams(CPC, couponCode)
                    .isShowprogressDia(true,getActivity())
                    .build()
                    .execute(new CallBackAdapter<WebPlayJavaBean>(WebPlayJavaBean.class) {
                        @Override
                        protected void onError(int code, String msg) {
                            Log.i("xinxin","WebPlayJavaBean onError");
                            payFailDeal(msg);
                        }

                        @Override
                        protected void onNext(WebPlayJavaBean bean) {
                            Log.i("xinxin","WebPlayJavaBean");
                            Intent intent = new Intent(getActivity(), XxWebReActivity.class);
                            intent.putExtra("pay_url", bean.getData());
                            startActivityForResult(intent, 123);

                        }
                    });
        }
    }
    /**获取二维码支付**/
    private void getQrCodePay(String op) {
//判断是否有支付宝安装
        if ("4".equals(payPlatform)&&op.equals("qr_ym")){
            ToastUtils.toastShow(getActivity(),"您的手机没有安装支付宝");
            return;
        }
        // Set before the request so that polling errors are held back. onError resets it; a
        // successful fetch leaves it true for the rest of the dialog's life.
        isQrPay = true;
        XxHttpUtils.getInstance().
                postBASE_PAY_URL().addParams("op",op)
                .addParams("gmi", XxBaseInfo.gAppId)
                .addParams("agi",CommonFunctionUtils.getAgentId(getActivity()))
                .addParams("sti",  CommonFunctionUtils.getSiteId(getActivity()))
                .addParams("oiM", mPayParams.getPrice() + "")
                .addParams("uri",XXSDK.getInstance().getUser() == null ? "" :  XXSDK.getInstance().getUser().getUserID()+"")
                .addParams("urN",XXSDK.getInstance().getUser() == null ? "" : XXSDK.getInstance().getUser().getUsername())
                .addParams("oi", mPayParams.getOrderID())
                .addParams(CPC,couponCode)
                .isShowprogressDia(true,getActivity())
                .build()
                .execute(new CallBackAdapter<WebPayUrlBean>(WebPayUrlBean.class){
                    @Override
                    protected void onError(int code, String msg) {
                        isQrPay = false;
                        ToastUtils.toastShow(getActivity(),msg);
                    }

                    @Override
                    protected void onNext(WebPayUrlBean webPayUrlBean) {
                        // An empty payload shows a retry toast. The selection row stays visible,
                        // and isQrPay remains true.
                        if (TextUtils.isEmpty(webPayUrlBean.getData())){
                            PointUtils.getBurialPonit("qrcode_error","");
                            ToastUtils.toastShow(getActivity(),"获取二维码失败，请重试");
                            return;
                        }
                        // "qr_htm" selects the wx scan caption; any other op gets the zfb one.
                        if (op.equals("qr_htm")) {
                            tvQrText.setText("使用微信扫一扫，快速支付");
                        }else {
                            tvQrText.setText("使用支付宝扫一扫，快速支付");
                        }
                        tvQrText.setVisibility(View.VISIBLE);
                        ivQr.setVisibility(View.VISIBLE);
                        // Hiding the button row and the coupon row leaves the QR code as the only
                        // pay option, so the coupon cannot change after the code is issued.
                        llPaySel.setVisibility(View.GONE);
                        ll_coupon_slg.setVisibility(View.GONE);

                        //展示二维码
                        Bitmap bitmap = QrUtils.createQRImage(webPayUrlBean.getData(),300);
                        // Polling starts only when a bitmap was produced; a null bitmap leaves the
                        // QR view empty and nothing is polled.
                        if (bitmap!=null){
                            PointUtils.getBurialPonit("qrcode_success","");
                            ivQr.setImageBitmap(bitmap);
                            //轮询
                            isPollEnd = false;
                            startPoll();
                        }
                    }
                });

    }

    /**
     * False while a QR poll runs; set true by onFinish so the final query's error is reported.
     */
    private boolean isPollEnd = false;
    /**
     * 查询订单支付结果
     */
    private void getOrderResult(boolean isClick) {
        if (mContext != null && isClick) {
            XxLoadingDialog.showDialogForLoading(mContext, "支付结果查询中", true);
        }
        if (mPayParams == null) {
            mPayParams = XxConnectSDK.getInstance().getPayParams();
        }

        if (mPayParams == null || mPayParams.getOrderID() == null) {
            return;
        }

        long time = System.currentTimeMillis() / 1000;

        XxHttpUtils.getInstance().post().url(BaseService.getInstance().BASE_PAY_URL())
                .addParams("op", "Payquery")
                .addParams("sign", MD5.getMD5String(XxBaseInfo.gAppKey + time))
                .addParams("time", time + "")
                .addParams("os", "android")
                .addParams("gmi", XxBaseInfo.gAppId)
                .addParams("oi", mPayParams.getOrderID())
                .build()
                .execute(new CallBackAdapter<CommenHttpResult>(CommenHttpResult.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        //二维码轮询中途的失败不处理
                        if (isPollEnd || !isQrPay) {
                            payFailDeal(msg);
                            PointUtils.getBurialPonit("Payquery_failed","");
                        }
                    }

                    @Override
                    protected void onNext(CommenHttpResult bean) {
                        // Any response that reaches onNext is treated as a successful payment: the
                        // server message is toasted and result code 10 goes to the SDK.
                        XxLoadingDialog.cancelDialogForLoading();

                        if (mContext != null) {
                            ToastUtils.toastShow(mContext, bean.getMsg());
                        }
                        XXSDK.getInstance().onResult(10, "pay success");
                        // When is_report equals 1, the price is replaced before setCheckout so
                        // that the report carries tou_tiao_money instead of the order price.
                        if (bean.getIs_report()==1){
                            mPayParams.setPrice(bean.getTou_tiao_money());
                        }

                        setCheckout(true);

                        //绑定手机
                        if (bean.getBps()==1&& XXSDK.getInstance().getUser()!=null&&!"1".equals(XXSDK.getInstance().getUser().getBindPhone())){
                            DialogManager.getDefault().showCommonDialog(
                                    (Activity) XxBaseInfo.gContext,
                                    "温馨提示",
                                    XxBaseInfo.gContext.getString(XxUtils.addRInfo("string","xinxin_bind_phone_hint")),
                                    true,
                                    false,
                                    true,
                                    new ClickCallback() {
                                        @Override
                                        public void onLeftClick() {

                                        }

                                        @Override
                                        public void onRightClick() {
                                        //补充绑定手机弹框
                                        Bundle arg = new Bundle();
                                        arg.putBoolean("isForce",true);
                                        DialogManager.getDefault().showBindPhone((Activity) XxBaseInfo.gContext,arg);
                                        }
                                    });
                        }

                        //回到游戏
                        dismiss();
                    }
                });
    }
    /**
     * True from the start of a QR code request; used with isPollEnd in getOrderResult's onError.
     */
    private boolean isQrPay;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy and onDestroyView both cancel the timer; whichever runs first nulls it, so the
        // other skips.
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register in initView; the flag is also cleared here because the
        // dismissAllowingStateLoss paths do not call the dismiss override below.
        EventBus.getDefault().unregister(this);
        Constants.TWPAYDIALOGSHOWING = false;
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Constants.TWPAYDIALOGSHOWING = false;
    }

    private void showPayTipsDialog() {

        // This fragment is passed in as the PayOptionCallback, so the confirmation's outcome comes
        // back through onDisMiss or onNotDismiss. The order data goes along in the arguments.
        PayTipsDialog dialog = new PayTipsDialog(XxPayDialog_slg.this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("payParams", mPayParams);
        dialog.setArguments(bundle);
        if (!dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving() && dialog.getTag() == null){
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(dialog, "PayTipsDialog");
            transaction.commitAllowingStateLoss();
        }

    }

    private void showPayFailTipsDialog() {

        PayFailTipsDialog dialog = new PayFailTipsDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("payParams", mPayParams);
        dialog.setArguments(bundle);
        // getFragmentManager() is checked for null before use, since failures can arrive from
        // network callbacks.
        if (getFragmentManager() != null && !dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving() && dialog.getTag() == null){
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(dialog, "PayFailTipsDialog");
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * 支付失败处理
     */
    private void payFailDeal(String msg) {
        // Steps in order: close loading, report failure with the current payChannel, toast the
        // message, show the fail tips, send result 11 to the SDK, then close. The tips dialog is
        // added before dismissAllowingStateLoss, while this fragment still has a manager to add it
        // to.
        XxLoadingDialog.cancelDialogForLoading();
        setCheckout(false);
        if (mContext != null) {
            ToastUtils.toastShow(mContext, msg);
        }
        showPayFailTipsDialog();
        XXSDK.getInstance().onResult(11, "pay fail");
        dismissAllowingStateLoss();
    }

    /**
     * initView overwrites this whenever arguments are present, even with null when the "payParams"
     * key is absent.
     */
    public void setPayParams(XXPayParams mPayParams) {
        this.mPayParams = mPayParams;
    }

    /**
     * Overwritten the same way by the "payPlatform" argument in initView.
     */
    public void setPayPlatform(String payPlatform) {
        this.payPlatform = payPlatform;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("xinxin", "onActivityResult resultCode ==" + resultCode + "data =" + data);
        // Both codes are only logged; the order status decides the outcome, with a loading dialog
        // shown.
        getOrderResult(true);
    }

    public void onEventMainThread(PayCouponEvent event){
        if (event!=null){
            xinxin_tv_old_price.setVisibility(View.VISIBLE);
            // Subtracts from the original price, not the discounted label: a price of 30.0 with a
            // coupon of 5 shows 25.0. The code is kept so later pay requests send it as "cpc".
            xinxin_tv_price.setText(mPayParams.getPrice()-event.getPrice()+"");
            tv_coupon_price.setText("-"+event.getPrice());
            couponCode = event.getCode();
        }
    }

    public void onEventMainThread(PayResultEvent event){
        LogUtil.i("onEventMainThread - PayResultEvent="+event.getPayCode());
        // Code 10 is trusted without a server query; success is reported and the dialog closes.
        if (event.getPayCode()== 10){//支付成功
            setCheckout(true);
            XXSDK.getInstance().onResult(10, "pay success");
            ToastUtils.toastShow(getActivity(),"支付成功");
            dismissAllowingStateLoss();
        }else {//其他结果再查询订单
            // Any other code is checked against the server after 300 ms. The Handler binds to the
            // calling thread's looper, which is the main thread in an onEventMainThread method.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getOrderResult(true);
                }
            },300);

        }

    }

    /**
     * 上报支付结果
     */
    public void setCheckout(boolean isPaySuccess) {
        Log.i("xinxin", "setCheckout is " + isPaySuccess);
        if (mPayParams== null){
            Log.e("xinxin", "mPayParams is null" );
            mPayParams = XxConnectSDK.getInstance().getPayParams();
        }
        mPayParams.setPayChannel(payChannel);
        LogReportUtils.getDefault().onPayReport(mPayParams,isPaySuccess);

    }

    @Override
    public void onDisMiss() {
        PointUtils.getBurialPonit("pay_dialog_cancel",mPayParams.getOrderID());
        XXSDK.getInstance().onResult(33, "pay cancel");
        dismissAllowingStateLoss();
    }

    @Override
    public void onNotDismiss() {

    }



}
