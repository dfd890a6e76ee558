/*
 * Shows a real-name registration form that submits a name and an ID card number to the server's
 * setFcm action and reports the outcome. initView reads the "action" and "type" arguments. onClick
 * checks both fields, then posts them with the session's uname and the SDK user's token. The
 * callback writes the result into the shared XxBaseInfo.gSessionObj and posts an
 * AuthenticationEvent on the default EventBus. The dialog dismisses itself on success or on close,
 * and with type 35 closing also logs the user out.
 */
package com.zennolio.slg.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.dialog.BaseDialogFragment;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.AuthenticationBean;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.logreport.DataReportUtils;
import com.zennolio.mobile.eventbus.AuthenticationEvent;
import de.greenrobot.event.EventBus;

public class XxAuthenticationDialog_slg extends BaseDialogFragment implements View.OnClickListener {

    private String mAction;
    private EditText xinxin_et_authentication, xinxin_et_input_id;
    private TextView xinxin_btn_submit, xinxin_tv_top_title_slg;
    private ImageView xinxin_iv_close_dia;
    // 35 means forced authentication: the dialog cannot be cancelled and closing it logs out
    private int authenticationType;

    @Override
    public String getLayoutId() {
        return "slg_xinxin_dialog_authentication";
    }

    @Override
    public void initView(View view) {
        getDialog().getWindow().setWindowAnimations(XxUtils.addRInfo("style", "slg_xinxin_dialogWindowAnim"));
        xinxin_tv_top_title_slg = view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_top_title_slg"));
        xinxin_tv_top_title_slg.setText("游戏用户实名登记通知");
        xinxin_iv_close_dia = view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_close_dia"));
        xinxin_iv_close_dia.setOnClickListener(this);

        xinxin_et_authentication = view.findViewById(XxUtils.addRInfo("id", "xinxin_et_authentication"));
        xinxin_et_input_id = view.findViewById(XxUtils.addRInfo("id", "xinxin_et_input_id"));
        xinxin_btn_submit = view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_submit"));

        xinxin_btn_submit.setOnClickListener(this);
        // Without arguments, mAction stays null and authenticationType stays 0, so no inflate
        // report is sent and the dialog stays cancellable.
        if (getArguments() != null) {
            mAction = getArguments().getString("action");
            authenticationType = getArguments().getInt("type");
            if (!TextUtils.isEmpty(mAction)) {
                addViewInflateFinishReport(view, mAction);
            }
            if (authenticationType == 35) {
                setCancelable(false);
                getDialog().setCanceledOnTouchOutside(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == xinxin_iv_close_dia) {
            if (authenticationType == 35) {
                // When the fragment is detached, getActivity() is null, so the global context is
                // cast to Activity for the logout call instead.
                XxAPI.getInstance().logout(getActivity() == null ? (Activity) XxBaseInfo.gContext : getActivity());
            }
            dismissAllowingStateLoss();
        } else if (v == xinxin_btn_submit) {
            // An empty field's own hint text is used as the toast, and the name field is checked
            // first; nothing is sent until both fields hold text.
            if (TextUtils.isEmpty(xinxin_et_authentication.getText())) {
                ToastUtils.toastShow(mContext, xinxin_et_authentication.getHint().toString());
                return;
            } else if (TextUtils.isEmpty(xinxin_et_input_id.getText())) {
                ToastUtils.toastShow(mContext, xinxin_et_input_id.getHint().toString());
                return;
            }
            DataReportUtils.getDefault().onIntervalReport("360");

            // Both values are trimmed before sending, a progress dialog is shown while the request
            // runs, and the result arrives in exactly one of the two callbacks below.
            XxHttpUtils.getInstance().postBASE_URL().addDo("setFcm").addParams("uname", XxBaseInfo.gSessionObj.getUname())
                    .isShowprogressDia(true, mContext).addParams("phpsessid",XXSDK.getInstance().getUser().getToken())
                    .addParams("idcard", xinxin_et_input_id.getText().toString().trim())
                    .addParams("truename", xinxin_et_authentication.getText().toString().trim())
                    .build().execute(new Callback<AuthenticationBean>(AuthenticationBean.class) {
                @Override
                protected void onError(int ret, String msg) {
                    Log.e("xinxin", "setFcm onError： " + msg);
                    // The failure code and message go to XxConnectSDK as well as to a toast, and
                    // the dialog stays open so the user can submit again.
                    XxConnectSDK.getInstance().setAuthenticationFail(ret, msg);
                    ToastUtils.toastShow(mContext, msg);
                }

                @Override
                protected void onNext(AuthenticationBean mAuthenticationBean) {
                    // The session gets fcm "1" and the adult flag only when both the session and
                    // the response data exist, yet the event and toast below are sent even when
                    // the data is null.
                    if (XxBaseInfo.gSessionObj != null) {
                        if (mAuthenticationBean.getData() != null) {
                            XxBaseInfo.gSessionObj.setFcm("1");
                            XxBaseInfo.gSessionObj.setAdult(mAuthenticationBean.getData().getAdult());
                        }
                    }
                    EventBus.getDefault().post(new AuthenticationEvent());
                    ToastUtils.toastShow(mContext, "认证成功");

                    if (mAuthenticationBean.getData() != null) {
                        // The success hook needs the adult flag from the data, so it is skipped
                        // entirely when the response has no data, even though the dialog is still
                        // dismissed.
                        XxConnectSDK.getInstance().setAuthenticationSucc(mAuthenticationBean.getData().getAdult(), mAuthenticationBean.getMsg());
                    }
                    dismissAllowingStateLoss();
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both orientation branches set the window to MATCH_PARENT in each direction, so the
        // dialog fills the screen either way; without a dialog or window the method returns before
        // any layout call.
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
