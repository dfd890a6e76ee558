/*
 * Checks four input fields and submits a password change with a verification code, while a
 * separate button asks the server to send that code. initView looks up views by resource name
 * through XxUtils.addRInfo and makes this dialog the click listener for three of them, and onClick
 * routes clicks by comparing view references. Both requests use the XxHttpUtils builder with the
 * session token from XXSDK, and their callbacks show the result as a toast. On success the dialog
 * dismisses itself and then posts ChangePasswordEvent.
 */
package com.zennolio.slg.dialog;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.dialog.BaseDialogFragment;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.widget.CountDownTimerButton;
import com.zennolio.logreport.DataReportUtils;
import com.zennolio.mobile.eventbus.ChangePasswordEvent;
import de.greenrobot.event.EventBus;

/**
 * Dialog for changing the account password with a verification code sent to the bound phone; a
 * successful change posts ChangePasswordEvent, which closes the user centre.
 */
public class XxChangePsdDialog_slg extends BaseDialogFragment implements View.OnClickListener {

    private EditText xinxin_old_psd;
    private ImageView xinxin_iv_close_dia;
    private  Button xinxin_btn_login_account;
    private EditText xinxin_new_psd;
    private EditText xinxin_again_new_psd;
    /**
     * Its countdown starts only in the success callback of getPhoneCode.
     */
    private CountDownTimerButton xinxin_btn_get_code;
    private EditText xinxin_get_code;
    private TextView xinxin_tv_top_title_slg;

    @Override
    public String getLayoutId() {
        return "slg_xinxin_dialog_changepsd";
    }

    @Override
    public void initView(View view) {
        // Relies on the dialog and its window already existing when initView is called; unlike
        // onStart, there is no null check here.
        getDialog().getWindow().setWindowAnimations(XxUtils.addRInfo("style","slg_xinxin_dialogWindowAnim"));

        // A name missing from the layout makes findViewById return null, and the
        // setOnClickListener call on that view then throws.
        xinxin_btn_get_code = view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_get_code"));
        xinxin_btn_get_code.setOnClickListener(this);
        xinxin_old_psd = view.findViewById(XxUtils.addRInfo("id", "xinxin_old_psd"));
        xinxin_get_code = view.findViewById(XxUtils.addRInfo("id", "xinxin_get_code"));
        xinxin_new_psd = view.findViewById(XxUtils.addRInfo("id", "xinxin_new_psd"));
        xinxin_again_new_psd = view.findViewById(XxUtils.addRInfo("id", "xinxin_again_new_psd"));
        xinxin_iv_close_dia = view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_close_dia"));
        xinxin_iv_close_dia.setOnClickListener(this);
        xinxin_btn_login_account = view.findViewById(XxUtils.addRInfo("id","xinxin_btn_login_account"));
        xinxin_btn_login_account.setOnClickListener(this);
        xinxin_tv_top_title_slg = view.findViewById(XxUtils.addRInfo("id","xinxin_tv_top_title_slg"));
        xinxin_tv_top_title_slg.setText("密码管理");
        // Tags the inflation report with "280"; the submit action further down reports "290".
        addViewInflateFinishReport(view,"280");
    }

    @Override
    public void onClick(View view) {
        // The fields are checked in a fixed order (old password, new, repeat, code), and the first
        // empty one shows its own hint as a toast. If all four are empty, the user sees only the
        // old-password hint.
        if (view == xinxin_btn_login_account){
            if (TextUtils.isEmpty(xinxin_old_psd.getText())){
                ToastUtils.toastShow(getActivity(), xinxin_old_psd.getHint().toString());
                return;
            }
            // Only this check trims before testing, so a new password of only spaces counts as
            // empty and the other fields do not.
            if (TextUtils.isEmpty(xinxin_new_psd.getText().toString().trim())){
                ToastUtils.toastShow(getActivity(), xinxin_new_psd.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(xinxin_again_new_psd.getText())){
                ToastUtils.toastShow(getActivity(), xinxin_again_new_psd.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(xinxin_get_code.getText())){
                ToastUtils.toastShow(getActivity(), xinxin_get_code.getHint().toString());
                return;
            }
            // Values are trimmed before comparing and sending, so a password with leading or
            // trailing spaces is sent without them. A new password of only spaces is stopped
            // above; an old one of only spaces passes.
            String old_pass = xinxin_old_psd.getText().toString().trim();
            String new_pass = xinxin_new_psd.getText().toString().trim();
            // Only the new password and its repeat must match; the old one is not checked here and
            // is judged by the server.
            if (!new_pass.equals(xinxin_again_new_psd.getText().toString().trim())){
                ToastUtils.toastShow(getActivity(),"您两次输入的密码不一致!");
                return;
            }
            // Runs only after every check above passes, so only submitted attempts are reported.
            DataReportUtils.getDefault().onIntervalReport("290");
            // XxBaseInfo.gSessionObj and the XXSDK user must both be set before this tap, since a
            // null in either throws while the parameters are built.
            XxHttpUtils.getInstance()
                    .postBASE_URL()
                    .addDo("changePasswordWithCode")
                    .isShowprogressDia(true, getActivity(), "密码修改中...")
                    .addParams("uname", XxBaseInfo.gSessionObj.getUname())
                    .addParams("pwd", old_pass)
                    .addParams("newpwd", new_pass)
                    .addParams("code", xinxin_get_code.getText().toString().trim())
                    .addParams("phpsessid", XXSDK.getInstance().getUser().getToken())
                    .build()
                    .execute(new Callback<BaseData>(BaseData.class) {
                        @Override
                        protected void onError(int code, String msg) {
                            // The server's message is shown unchanged and the fields keep their
                            // text, so the user can correct them and tap again.
                            ToastUtils.toastShow(getActivity(),  msg);
                        }
                        @Override
                        protected void onNext(BaseData data) {
                            ToastUtils.toastShow(getActivity(), "修改密码成功,请重新登录");
                            // The dialog is dismissed before the event is posted. The event
                            // carries no data, so subscribers only learn that a change succeeded.
                            dismiss();
                            EventBus.getDefault().post(new ChangePasswordEvent());
                        }
                    });
        }else if (xinxin_iv_close_dia == view){
            // Closing only dismisses the dialog; a request that is already running still delivers
            // its callback.
            dismiss();
        }else if (view == xinxin_btn_get_code){
            // Needs none of the text fields to be filled in.
            getPhoneCode();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Both orientations set MATCH_PARENT on both axes, so the dialog fills the screen
            // either way.
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
            } else {
                getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
            }
        }
    }


    /**
     * No phone number is sent; the session token is the only parameter identifying the account.
     * The progress dialog uses mContext here instead of getActivity().
     */
    private void getPhoneCode() {
        XxHttpUtils.getInstance()
                .postBASE_URL()
                .addDo("get_self_phone_code")
                .isShowprogressDia(true, mContext, "正在获取验证码...")

                .addParams("phpsessid", XXSDK.getInstance().getUser().getToken())
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        Log.e("xinxin", "bind_phone_code onError： " + msg);
                        ToastUtils.toastShow(getActivity(),  msg);
                    }

                    @Override
                    protected void onNext(BaseData data) {
                        ToastUtils.toastShow(getActivity(), "验证码已发送");
                        // The timer starts only on success, so after a failed request the button
                        // can be pressed again at once.
                        xinxin_btn_get_code.startTimer();
                    }
                });
    }
}
