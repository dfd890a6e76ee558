/*
 * Builds the login dialog, which shows one login sub-view at a time inside a container. initView
 * finds the views, subscribes to EventBus and attaches the radio-group listener, and then
 * showLoginView checks a starting tab. Every tab change goes through onCheckedChanged, which
 * clears the container, adds the matching register, account or phone view, sets the title and may
 * send an interval report. LoginEvent messages can close the dialog or swap in the phone view.
 * onStart blocks the Back key and outside touches and sizes the window as a square.
 */
package com.zennolio.mr.dialog;

import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zennolio.gamesdk.dialog.BaseDialogFragment;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.LoginInfoUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.logreport.DataReportUtils;
import com.zennolio.mobile.eventbus.LoginEvent;
import de.greenrobot.event.EventBus;
import com.zennolio.mr.login.XxLoginByAccountView_mr;
import com.zennolio.mr.login.XxLoginByPhoneNunView_mr;
import com.zennolio.mr.login.XxRegisterQuickView_mr;

/**
 * description：登录界面
 */
public class XxLoginDialog_mr extends BaseDialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Holds the current sub-view; every switch empties it with removeAllViews before adding a new
     * one, so views never stack.
     */
    private LinearLayout mBaseChildView;

    private RadioGroup mr_rg_login;
    private RadioButton mr_rb_account_login;
    private RadioButton mr_rb_register;
    private RadioButton mr_rb_phone_login;
    private TextView xinxin_tv_title;

    @Override
    public String getLayoutId() {
        return "mr_xinxin_login_child";
    }

    @Override
    public void initView(View view) {
        // Subscribed so onEventMainThread receives LoginEvent; the subscription is dropped in
        // onDismiss and again in onDestroy.
        EventBus.getDefault().register(this);
        ///找View
        mBaseChildView = (LinearLayout) view.findViewById(XxUtils.addRInfo("id", "xinxin_linearlayout_logincontrol"));
        mr_rg_login = (RadioGroup) view.findViewById(XxUtils.addRInfo("id", "mr_rg_login"));
        mr_rb_register = (RadioButton) view.findViewById(XxUtils.addRInfo("id", "mr_rb_register"));
        mr_rb_account_login = (RadioButton) view.findViewById(XxUtils.addRInfo("id", "mr_rb_account_login"));
        mr_rb_phone_login = (RadioButton) view.findViewById(XxUtils.addRInfo("id", "mr_rb_phone_login"));
        xinxin_tv_title = (TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_title"));

        // The listener must be attached before showLoginView, because the setChecked call there is
        // what fires onCheckedChanged and adds the first sub-view; attached later, the container
        // would start empty.
        mr_rg_login.setOnCheckedChangeListener(this);

        showLoginView();
    }



    /**
     * @Description: 选中登录方式，由选中监听显示具体子视图
     */
    private void showLoginView() {
        // Stays false when the string resource is missing or reading it throws;
        // Boolean.parseBoolean gives true only for "true", ignoring case.
        boolean is_yyb_guide = false;
        try {
            // getIdentifier returns 0 when no such resource exists, so the lookup is skipped
            // instead of failing.
            if (mContext.getResources().getIdentifier("is_yyb_guide", "string", mContext.getPackageName()) > 0) {
                is_yyb_guide = Boolean.parseBoolean(mContext.getString(XxUtils.addRInfo("string", "is_yyb_guide")));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("xinxin", "is_yyb_guide:" + is_yyb_guide);
        // The account tab opens when the flag is set or stored login info is non-empty; a null or
        // empty list with no flag opens the register tab.
        if (is_yyb_guide || (LoginInfoUtils.getLoginInfoFormSDCard() != null && LoginInfoUtils.getLoginInfoFormSDCard().size() > 0)) {
            mr_rb_account_login.setChecked(true);
        } else {
            mr_rb_register.setChecked(true);
        }
    }

    /**
     * 获取要添加的视图的参数
     *
     * @return
     */
    private LinearLayout.LayoutParams getChildViewParams() {
        // Each sub-view fills the container's width and takes only the height it needs.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * @return void
     * @Description: 显示账户登录的视图
     */
    private void showAccountLoginView() {
        xinxin_tv_title.setText("账号登录");
        // When reached from onCheckedChanged the button is already checked, so setChecked changes
        // nothing and fires no second change event.
        mr_rb_account_login.setChecked(true);
        XxLoginByAccountView_mr loginView = new XxLoginByAccountView_mr(mContext);
        addViewInflateFinishReport(loginView, "30");
        mBaseChildView.addView(loginView, getChildViewParams());
    }

    /**
     * @return void
     * @Description: 显示快速注册
     */
    private void showRegisterQuickView() {
        mr_rb_register.setChecked(true);

        XxRegisterQuickView_mr registerQuickView = new XxRegisterQuickView_mr(mContext);
        addViewInflateFinishReport(registerQuickView, "20");
        registerQuickView.getAccountFromNet();
        xinxin_tv_title.setText("账号注册");
        mBaseChildView.addView(registerQuickView, getChildViewParams());
    }

    /**
     * @return void
     * @Description: 禁止返回键
     */
    private void disallowcancelbyBackKey() {
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Returning true consumes both the down and up events of Back, so it never
                    // closes the dialog; all other keys return false and keep their default
                    // handling.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            } );
        }
    }

    /**
     * @return void
     * @Description: 重写dialog的生命周期的onStart()方法
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            disallowcancelbyBackKey();
            // Together with the Back key handler, this means only code can close the dialog.
            getDialog().setCanceledOnTouchOutside(false);
            DisplayMetrics dm = new DisplayMetrics();
            //获取屏幕分辨率
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (getDialog() == null || getDialog().getWindow() == null) {
                return;
            }


            // Both sides are 80% of the screen's shorter side. For example, a 1920x1080 screen in
            // landscape gives an 864x864 square, and so does 1080 wide in portrait.
            if (dm.widthPixels > dm.heightPixels) {
                double side = dm.heightPixels * 0.8;
                getDialog().getWindow().setLayout((int) side, (int) side);
            } else {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), (int) (dm.widthPixels * 0.8));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Sends report "40" on every dismissal, then unsubscribes so no further LoginEvent reaches
        // a closed dialog.
        DataReportUtils.getDefault().onIntervalReport("40");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void dismiss() {

        super.dismiss();
    }

    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 11dp at density 1.5 gives 16.5 +
        // 0.5 = 17.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * @return
     * @parameter
     * @Description: 用来监听自动登录界面登录成功和自动登录请求网络错误的广播
     */
    public void onEventMainThread(LoginEvent event) {

        // Code 1 closes the dialog. Code 2 replaces the container's content with a new phone-login
        // view, without changing the checked tab. Other codes are ignored.
        if (event.getCode() == 1) {
            dismiss();
        } else if (event.getCode() == 2) {
            ToastUtils.toastShow(mContext, "请确认SIM卡能正常使用并且短信权限已经打开");
            mBaseChildView.removeAllViews();
            mBaseChildView.addView(new XxLoginByPhoneNunView_mr(mContext), getChildViewParams());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is -1 when the group's check is cleared, and then no branch matches and the
        // container stays empty.
        mBaseChildView.removeAllViews();

        if (checkedId == mr_rb_register.getId()) {
            showRegisterQuickView();
        } else if (checkedId == mr_rb_account_login.getId()) {
            // The account tab reports "100" and the phone tab "70"; the register tab sends no
            // report here.
            DataReportUtils.getDefault().onIntervalReport("100");
            showAccountLoginView();
        } else if (checkedId == mr_rb_phone_login.getId()) {
            DataReportUtils.getDefault().onIntervalReport("70");
            setPhoneLoginType();
        }
    }

    /**
     * @Description: 设置当前登录界面手机登录模式
     */
    private void setPhoneLoginType() {
        mr_rb_phone_login.setChecked(true);

        XxLoginByPhoneNunView_mr phoneNunView = new XxLoginByPhoneNunView_mr(mContext);
        xinxin_tv_title.setText("手机登录");
        mBaseChildView.addView(phoneNunView, getChildViewParams());
    }

    @Override
    public void onClick(View v) {

    }

}
