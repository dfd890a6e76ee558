/*
 * Drives a phone-binding dialog through five LinearLayout panels: a not-bound prompt, an
 * already-bound summary, a change-verification step, the entry form and a success screen. initView
 * picks the starting panel from XxBaseInfo.gSessionObj.getBindPhone(). onClick then switches
 * panels or starts one of four server requests. bind_phone_code and get_self_phone_code send
 * codes, checkChangeBindPhoneCode verifies the current phone before a change, and bind_phone
 * completes the binding. Each request carries the SDK user's token, and a successful bind writes
 * the bound flag and a masked number back into the shared session and user objects.
 */
package com.zennolio.slg.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.gamesdk.callback.UnLoginServiceCallback;
import com.zennolio.gamesdk.dialog.BaseDialogFragment;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.ServicesUtil;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.widget.CountDownTimerButton;
import com.zennolio.logreport.DataReportUtils;

public class XxBindingPhoneDialog_slg extends BaseDialogFragment implements View.OnClickListener {
    private EditText xinxin_account_phone, xinxin_et_input_code, xinxin_et_input_code_change;
    private TextView xinxin_btn_bind_phone, xinxin_tv_top_title_slg, tv_phone_text, tv_phone_text_change, btn_bind_phone_empty, btn_success_back;
    private TextView btn_bind_phone_change, xinxin_btn_bind_phone_change;
    private CountDownTimerButton xinxin_btn_get_code, xinxin_btn_get_code_change;
    private ImageView xinxin_iv_close_dia;
    /**
     * Read from the "isForce" argument; true makes the dialog non-cancellable until a bind
     * succeeds and makes the close button call unLogin.
     */
    private boolean isForce;
    /**
     * initView sets only ll_bind_phone_empty and ll_bind_phone_already; the other panels change
     * only through clicks and request callbacks.
     */
    private LinearLayout ll_bind_phone_empty, ll_bind_phone_success, ll_bind_phone_already, ll_bind_phone, ll_bind_phone_change;

    @Override
    public String getLayoutId() {
        return "slg_xinxin_dialog_binding_phone";
    }

    @Override
    public void initView(View view) {
        getDialog().getWindow().setWindowAnimations(XxUtils.addRInfo("style", "slg_xinxin_dialogWindowAnim"));
        xinxin_tv_top_title_slg = view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_top_title_slg"));
        tv_phone_text = view.findViewById(XxUtils.addRInfo("id", "tv_phone_text"));
        tv_phone_text_change = view.findViewById(XxUtils.addRInfo("id", "tv_phone_text_change"));
        xinxin_tv_top_title_slg.setText("绑定手机");

        btn_bind_phone_empty = view.findViewById(XxUtils.addRInfo("id", "btn_bind_phone_empty"));
        btn_success_back = view.findViewById(XxUtils.addRInfo("id", "btn_success_back"));
        btn_bind_phone_change = view.findViewById(XxUtils.addRInfo("id", "btn_bind_phone_change"));
        btn_bind_phone_empty.setOnClickListener(this);
        btn_success_back.setOnClickListener(this);
        btn_bind_phone_change.setOnClickListener(this);


        xinxin_iv_close_dia = view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_close_dia"));
        xinxin_iv_close_dia.setOnClickListener(this);
        xinxin_account_phone = view.findViewById(XxUtils.addRInfo("id", "xinxin_account_phone"));
        xinxin_et_input_code = view.findViewById(XxUtils.addRInfo("id", "xinxin_et_input_code"));
        xinxin_btn_get_code = view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_get_code"));
        xinxin_btn_get_code.setOnClickListener(this);
        xinxin_btn_bind_phone = view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_bind_phone"));
        xinxin_btn_bind_phone.setOnClickListener(this);
        // The inflate report uses the fixed code "310", whereas the authentication dialog takes
        // its code from the "action" argument.
        addViewInflateFinishReport(view, "310");

        xinxin_btn_bind_phone_change = view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_bind_phone_change"));
        xinxin_et_input_code_change = view.findViewById(XxUtils.addRInfo("id", "xinxin_et_input_code_change"));
        xinxin_btn_get_code_change = view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_get_code_change"));
        xinxin_btn_bind_phone_change.setOnClickListener(this);
        xinxin_btn_get_code_change.setOnClickListener(this);

        ll_bind_phone_empty = view.findViewById(XxUtils.addRInfo("id", "ll_bind_phone_empty"));
        ll_bind_phone_success = view.findViewById(XxUtils.addRInfo("id", "ll_bind_phone_success"));
        ll_bind_phone_already = view.findViewById(XxUtils.addRInfo("id", "ll_bind_phone_already"));
        ll_bind_phone = view.findViewById(XxUtils.addRInfo("id", "ll_bind_phone"));
        ll_bind_phone_change = view.findViewById(XxUtils.addRInfo("id", "ll_bind_phone_change"));


        if (getArguments() != null) {
            isForce = getArguments().getBoolean("isForce");
            if (isForce) setCancelable(false);
        }

        // A null session or an empty bind flag shows the not-bound panel. Only the exact value "1"
        // shows the already-bound panel with the stored mobile, and any other value falls back to
        // the not-bound panel.
        if (XxBaseInfo.gSessionObj == null || TextUtils.isEmpty(XxBaseInfo.gSessionObj.getBindPhone())) {
            ll_bind_phone_empty.setVisibility(View.VISIBLE);
        } else if (XxBaseInfo.gSessionObj.getBindPhone().equals("1")) {
            ll_bind_phone_empty.setVisibility(View.GONE);
            ll_bind_phone_already.setVisibility(View.VISIBLE);
            tv_phone_text.setText(XxBaseInfo.gSessionObj.getMobile());
            tv_phone_text_change.setText("验证码将发送到" + XxBaseInfo.gSessionObj.getMobile());
        } else
            ll_bind_phone_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Requesting a code needs only the phone field; its trimmed text is the only place the
        // number is sent to the server.
        if (v == xinxin_btn_get_code) {
            if (TextUtils.isEmpty(xinxin_account_phone.getText())) {
                ToastUtils.toastShow(mContext, xinxin_account_phone.getHint().toString());
                return;
            }
            getPhoneCode(xinxin_account_phone.getText().toString().trim());
        } else if (v == xinxin_btn_bind_phone) {
            // Binding requires both the phone and code fields, but bindPhone sends only uname,
            // code and token, so the number reaches the server only through the earlier code
            // request.
            if (TextUtils.isEmpty(xinxin_account_phone.getText())) {
                ToastUtils.toastShow(mContext, xinxin_account_phone.getHint().toString());
                return;
            } else if (TextUtils.isEmpty(xinxin_et_input_code.getText())) {
                ToastUtils.toastShow(mContext, xinxin_et_input_code.getHint().toString());
                return;
            }
            bindPhone();
        } else if (v == xinxin_iv_close_dia) {
            // Closing while forced starts a logout request; the dialog is also dismissed
            // at once, not after that request returns.
            if (isForce) {
                unLogin();
            }
            dismissAllowingStateLoss();
        } else if (v == btn_success_back) {
            dismissAllowingStateLoss();
        } else if (v == btn_bind_phone_empty) {
            ll_bind_phone_empty.setVisibility(View.GONE);
            ll_bind_phone.setVisibility(View.VISIBLE);
        } else if (v == btn_bind_phone_change) {
            ll_bind_phone_change.setVisibility(View.VISIBLE);
            ll_bind_phone_already.setVisibility(View.GONE);
        } else if (v == xinxin_btn_bind_phone_change) {
            verifyCode();
        } else if (v == xinxin_btn_get_code_change) {
            getPhoneCode();
        }
    }

    /**
     * Posts the typed code to bind_phone. On success it shows the success panel and records the
     * bound state in both the session and the SDK user.
     */
    private void bindPhone() {
        DataReportUtils.getDefault().onIntervalReport("330");
        XxHttpUtils.getInstance().postBASE_URL().addDo("bind_phone").addParams("uname", XxBaseInfo.gSessionObj.getUname())
                .isShowprogressDia(true, mContext, "正在绑定手机...").addParams("code", xinxin_et_input_code.getText().toString().trim())
                .addParams("phpsessid", XXSDK.getInstance().getUser().getToken())
                .build().execute(new Callback<BaseData>(BaseData.class) {
            @Override
            protected void onError(int ret, String msg) {
                ToastUtils.toastShow(mContext, msg);
                // Failure is toasted and passed to XxConnectSDK, and the entry form stays visible
                // for another try.
                XxConnectSDK.getInstance().setBindPhoneFail(ret, msg);
            }

            @Override
            protected void onNext(BaseData mBaseData) {
                XxConnectSDK.getInstance().setBindPhoneSucc(mBaseData.getRet(), mBaseData.getMsg());
                // Hiding the close button and making the dialog cancellable lifts forced mode.
                // After a successful bind, the user leaves through btn_success_back or back
                // navigation, never through unLogin.
                xinxin_iv_close_dia.setVisibility(View.GONE);
                setCancelable(true);
                ll_bind_phone_success.setVisibility(View.VISIBLE);
                ll_bind_phone.setVisibility(View.GONE);
                // Storing "1" matches the value initView tests, so reopening the dialog shows the
                // already-bound panel.
                XxBaseInfo.gSessionObj.setBindPhone("1");
                if (XXSDK.getInstance().getUser() != null) {
                    XXSDK.getInstance().getUser().setBindPhone("1");
                }
                String mPhoneNumber = xinxin_account_phone.getText().toString();
                // Masks digits 3 to 7, e.g. "13812345678" becomes "138*****678". Input shorter
                // than 8 characters is stored as typed.
                XxBaseInfo.gSessionObj.setMobile(mPhoneNumber.length() < 8 ? mPhoneNumber : mPhoneNumber.substring(0, 3) + "*****" + mPhoneNumber.substring(8, mPhoneNumber.length()));
            }
        });
    }

    /**
     * Sends the new number to bind_phone_code. Success starts the countdown on the first code
     * button, while failure only toasts, leaving the button usable.
     */
    private void getPhoneCode(String mPhone) {
        DataReportUtils.getDefault().onIntervalReport("320");
        XxHttpUtils.getInstance().postBASE_URL().addDo("bind_phone_code").addParams("uname", XxBaseInfo.gSessionObj.getUname())
                .isShowprogressDia(true, mContext, "正在获取验证码...")
                .addParams("phone", mPhone).addParams("phpsessid", XXSDK.getInstance().getUser().getToken())
                .build().execute(new Callback<BaseData>(BaseData.class) {
            @Override
            protected void onError(int ret, String msg) {
                Log.e("xinxin", "bind_phone_code onError： " + msg);
                ToastUtils.toastShow(getActivity(), msg);
            }

            @Override
            protected void onNext(BaseData mBaseData) {
                ToastUtils.toastShow(getActivity(), "验证码已发送");
                xinxin_btn_get_code.startTimer();
            }
        });
    }

    /**
     * This overload sends no phone parameter, only the token. On success it starts the countdown
     * on the change-flow code button instead.
     */
    private void getPhoneCode() {
        XxHttpUtils.getInstance().postBASE_URL().addDo("get_self_phone_code")
                .isShowprogressDia(true, mContext, "正在获取验证码...")
                .addParams("phpsessid", XXSDK.getInstance().getUser().getToken())
                .build().execute(new Callback<BaseData>(BaseData.class) {
            @Override
            protected void onError(int ret, String msg) {
                Log.e("xinxin", "bind_phone_code onError： " + msg);
                ToastUtils.toastShow(getActivity(), msg);
            }

            @Override
            protected void onNext(BaseData mBaseData) {
                ToastUtils.toastShow(getActivity(), "验证码已发送");
                xinxin_btn_get_code_change.startTimer();
            }
        });
    }

    /**
     * Rejects an empty change-flow code locally, then posts it to checkChangeBindPhoneCode. Only
     * success replaces the verification panel with the entry form, so on this path a new number
     * can be entered only after the current one is confirmed.
     */
    private void verifyCode() {
        if (TextUtils.isEmpty(xinxin_et_input_code_change.getText())) {
            ToastUtils.toastShow(mContext, "请输入验证码");
            return;
        }
        XxHttpUtils.getInstance().postBASE_URL().addDo("checkChangeBindPhoneCode")
                .addParams("code", xinxin_et_input_code_change.getText().toString().trim())
                .isShowprogressDia(true, mContext)
                .addParams("phpsessid", XXSDK.getInstance().getUser().getToken())
                .build().execute(new Callback<BaseData>(BaseData.class) {

            @Override
            protected void onError(int ret, String msg) {
                ToastUtils.toastShow(getActivity(), msg);
            }

            @Override
            protected void onNext(BaseData mBaseData) {
                ll_bind_phone_change.setVisibility(View.GONE);
                ll_bind_phone.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Calls the logout service. On success it reports result code 8 with a logout message to
     * XXSDK, stores false under "isautologin" in shared preferences, and dismisses the dialog.
     */
    private void unLogin() {
        ServicesUtil.unLogin(mContext, new UnLoginServiceCallback() {
            @Override
            public void onError(int ret, String msg) {
                ToastUtils.toastShow(mContext, msg);
            }

            @Override
            public void onNext() {
                XXSDK.getInstance().onResult(8, "logout success");
                SPUtils.put(mContext, "isautologin", false);
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sized like the authentication dialog: both branches fill the window in each direction,
        // and a missing dialog or window ends the method early.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        if (metrics.widthPixels > metrics.heightPixels) {
            getDialog().getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        } else {
            getDialog().getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        }
    }
}
