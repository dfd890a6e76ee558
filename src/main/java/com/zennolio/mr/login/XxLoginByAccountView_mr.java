/*
 * Login with account and password. The last saved account is filled in; login posts "login"
 * (type 1, plain password). On success the reply becomes the session and goes to
 * XxLoginControl.startFloatViewService, which also saves the account; a refused login shows the
 * server's msg.
 */
package com.zennolio.mr.login;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.gamesdk.XxLoginControl;
import com.zennolio.gamesdk.dialog.DialogManager;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.LoginInfoUtils;
import com.zennolio.gamesdk.utils.XxUtils;

import java.util.List;

/**
 * FrameLayout that inflates its form into itself; the two fields are kept so login() can read them
 * on each click.
 */
public class XxLoginByAccountView_mr extends FrameLayout {

	private Activity mActivity;
	private EditText mEtAccount, mEtPassword;

	public XxLoginByAccountView_mr(Activity activity) {
		super(activity);
		this.mActivity = activity;
		// Passing this as root attaches the layout to this FrameLayout and returns this, so view
		// and this are the same object for the lookups below.
		View view = View.inflate(activity, XxUtils.addRInfo(activity, "layout", "mr_xinxin_login_account"), this);
		mEtAccount = (EditText) view.findViewById(XxUtils.addRInfo(activity, "id", "xinxin_et_login_account"));
		mEtPassword = (EditText) view.findViewById(XxUtils.addRInfo(activity, "id", "xinxin_et_login_password"));
		Button btnLogin = (Button) view.findViewById(XxUtils.addRInfo(activity, "id", "xinxin_btn_login_account"));

		// 填入最近登录的账号
		List<String> saved = LoginInfoUtils.getLoginInfoFormSDCard();
		// Only the first saved entry is used; with nothing saved, the account box stays empty.
		if (!saved.isEmpty()) {
			mEtAccount.setText(saved.get(0));
		}
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void login() {
		// The account is trimmed, but the password is sent exactly as typed, so leading or
		// trailing spaces are part of it.
		final String uname = mEtAccount.getText().toString().trim();
		final String pwd = mEtPassword.getText().toString();
		// The account is checked before the password, so with both blank only the account prompt
		// appears.
		if (TextUtils.isEmpty(uname)) {
			ToastUtils.toastShow(mActivity, "请输入账号");
			return;
		}
		if (TextUtils.isEmpty(pwd)) {
			ToastUtils.toastShow(mActivity, "请输入密码");
			return;
		}
		XxHttpUtils.getInstance()
				.postBASE_URL()
				.addDo("login")
				.addParams("wx_app_id", XxConnectSDK.getInstance().getWxAppId(mActivity))
				.addParams("uname", uname)
				.addParams("pwd", pwd)
				.addParams("type", "1")
				.isShowprogressDia(true, mActivity, "登录中...")
				.build()
				.execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
					@Override
					protected void onError(int code, String error) {
						// The error text is shown as given, so a refused login shows whatever
						// message the server or network layer produced.
						ToastUtils.toastShow(mActivity, error);
					}

					@Override
					public void onErrorBySm(LoginReturn result) {
						// Only is_sm_pop equal to 1 opens the dialog, with the server-supplied
						// buttons and message; any other value shows nothing.
						if (result.getIs_sm_pop() == 1) {
							DialogManager.getDefault().showPreventIndulgenceTipsDialog(mActivity, result.getSm_buttons(), result.getSm_message());
						}
					}

					@Override
					protected void onNext(LoginReturn result) {
						// The global session is replaced before the handoff, so anything reading
						// XxBaseInfo.gSessionObj during startFloatViewService already sees this
						// login.
						XxBaseInfo.gSessionObj = result;
						XxLoginControl.getInstance().startFloatViewService(mActivity, uname, pwd, true, result);
					}
				});
	}
}
