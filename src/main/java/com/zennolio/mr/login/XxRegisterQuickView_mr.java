/*
 * Quick registration with a server-generated account. initData asks "get_reg_user" for a user name
 * and password and writes them into the two fields, with the password shown as plain text. Nothing
 * is fetched at construction; the host calls getAccountFromNet, and the refresh icon fetches
 * again, overwriting both fields. Register checks that both fields and the agreement box are
 * filled, then posts "reg". On success it passes name, password and session id to
 * XxControlCenter.registerSuccess and reports the result. Failures record a "Register_error"
 * point, and onFailWithTip also shows a dialog with the error code.
 */
package com.zennolio.mr.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolio.gamesdk.XxControlCenter;
import com.zennolio.gamesdk.activity.XxCommonWebActivity;
import com.zennolio.gamesdk.callback.ClickCallback;
import com.zennolio.gamesdk.dialog.DialogManager;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.FastRegResult;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.widget.XxLoadingDialog;
import com.zennolio.logreport.DataReportUtils;
import com.zennolio.logreport.LogReportUtils;
import com.zennolio.logreport.PointUtils;

public class XxRegisterQuickView_mr extends FrameLayout {

	private View mView;
	private Activity mActivity;
	/**
	 * The first box toggles password visibility; the second is the user-agreement consent that
	 * register requires.
	 */
	private CheckBox xinxin_cb_upgrade_hide_show, xinxin_cb_register_agreement;
	private Button mBtnAccountLoginRe;
	private EditText mEtaccount_login_account, mEtAccountLoginPassword;
	private ImageView iv_login_refurbish;
	private TextView tvAgreement;

	public XxRegisterQuickView_mr(Activity context) {
		super(context);
		this.mActivity = context;
		// Attaches the layout directly into this FrameLayout; initView then reads its children
		// through mView.
		mView = View.inflate(context,
				XxUtils.addRInfo("layout", "mr_xinxin_register_quick" ),
				this);
		initView();
	}

	public XxRegisterQuickView_mr(Activity context, AttributeSet attrs) {
		super(context, attrs);
		mView = View.inflate(context,
				XxUtils.addRInfo("layout", "mr_xinxin_register_quick"),
				this);
		this.mActivity = context;
		initView();
	}

	private void initData() {
		XxLoadingDialog.showDialogForLoading(mActivity, "账号获取中", true);
		XxHttpUtils.getInstance().postBASE_URL()
				.addDo("get_reg_user").build()
				.execute(new CallBackAdapter<FastRegResult>(FastRegResult.class) {
					@Override
					protected void onNext(FastRegResult mJson) {
						// The loading dialog shown above is cancelled in both callbacks, so it
						// closes whether the fetch succeeds or fails.
						XxLoadingDialog.cancelDialogForLoading();
						Log.i("xinxin", "uname:" + mJson.getUname());
						mEtaccount_login_account.setText(mJson.getUname());
						mEtAccountLoginPassword.setText(mJson.getPwd());
						// Switches the field to plain text so the generated password is readable.
						mEtAccountLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					}

					@Override
					protected void onError(int error, String errorMsg) {
						XxLoadingDialog.cancelDialogForLoading();
						ToastUtils.toastShow(mActivity, errorMsg);
					}
				});
	}

	private void initView() {
		mEtaccount_login_account = (EditText) mView.findViewById(XxUtils
				.addRInfo("id", "xinxin_account_login_account"));
		mEtAccountLoginPassword = (EditText) mView.findViewById(XxUtils
				.addRInfo("id", "xinxin_account_login_password"));
		mBtnAccountLoginRe = (Button) mView.findViewById(XxUtils.addRInfo("id",
				"xinxin_account_login_reg"));
		mBtnAccountLoginRe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initRegister();
			}
		});

		iv_login_refurbish = (ImageView) mView.findViewById(XxUtils.addRInfo(
				"id", "iv_login_refurbish"));
		// Refreshing reports "50" before fetching; the new values replace whatever is in the
		// fields.
		iv_login_refurbish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//行为上报
				DataReportUtils.getDefault().onIntervalReport("50");
				// 重新获取账号
				initData();
			}
		});

		xinxin_cb_upgrade_hide_show = (CheckBox) mView.findViewById(XxUtils
				.addRInfo("id", "xinxin_cb_upgrade_hide_show"));
		xinxin_cb_upgrade_hide_show
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checked shows the password as plain text; unchecked masks it.
						if (isChecked) {
							mEtAccountLoginPassword
									.setTransformationMethod(HideReturnsTransformationMethod
											.getInstance());
						} else {
							mEtAccountLoginPassword
									.setTransformationMethod(PasswordTransformationMethod
											.getInstance());
						}
						// 切换后将EditText光标置于末尾
						mEtAccountLoginPassword.setSelection(mEtAccountLoginPassword
								.length());
					}
				});
		
		tvAgreement= (TextView) mView.findViewById(XxUtils.addRInfo("id",
				"tvAgreement"));
		tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		
		tvAgreement.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("xinxin", "url:"+BaseService.USER_AGREEMENTURL);
				mActivity.startActivity(new Intent(mActivity,XxCommonWebActivity.class).putExtra("url", BaseService.USER_AGREEMENTURL));
			}
		});

		// Consent box read by initRegister.
		xinxin_cb_register_agreement = (CheckBox) mView.findViewById(XxUtils
				.addRInfo("id", "xinxin_cb_register_agreement"));
		 //用户协议是否默认勾选
		 if(XxBaseInfo.gAgreementChecked==0){
			 // Forced unchecked when gAgreementChecked is 0; otherwise the layout default stays.
			 xinxin_cb_register_agreement.setChecked(false);
		 }
	}


	/**
	 * 从网络获取注册账号
	 */
	public void getAccountFromNet() {
		// Public way to fill the fields, the same fetch as refresh but without the "50" report.
		initData();
	}

	/**
	 * 注册
	 */
	protected void initRegister() {
		// The checks run in order: account, then password, then agreement. The first failure shows
		// a toast and returns before any report or point is recorded.
		if (TextUtils.isEmpty(mEtaccount_login_account.getText())) {
			ToastUtils.toastShow(mActivity, "未获取账号");
			return;
		}
		if (TextUtils.isEmpty(mEtAccountLoginPassword.getText())) {
			ToastUtils.toastShow(mActivity, "未获取密码");
			return;
		}
		if (!xinxin_cb_register_agreement.isChecked()) {
			ToastUtils.toastShow(mActivity, "请先同意协议");
			return;
		}
		
		//注册按钮行为上报
		DataReportUtils.getDefault().onIntervalReport("60");
		
		// Sends whatever the fields hold, including user edits to the generated values. The
		// progress dialog is handled by isShowprogressDia rather than shown and cancelled here.
		XxHttpUtils.getInstance().postBASE_URL().addDo("reg")
		.addParams("uname", mEtaccount_login_account.getText().toString())
		.addParams("pwd", mEtAccountLoginPassword.getText().toString())
		.isShowprogressDia(true, mActivity)
				.build().execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
					@Override
					protected void onNext(LoginReturn mJson) {
						// The fields are read again when the response arrives, not reused from the
						// request.
						XxControlCenter.getInstance().registerSuccess(mActivity, mEtaccount_login_account
								.getText().toString(),mEtAccountLoginPassword
								.getText().toString(),mJson.getSessionid(),true);
						//注册接收成功上报
						LogReportUtils.getDefault().onRegisterSuccReport(mJson);
						//注册成功打点
						PointUtils.getBurialPonit("Register_success", "");
					}
					@Override
					protected void onError(int error, String errorMsg) {
						// Uses getContext() for the toast, unlike the other paths, which use
						// mActivity.
						ToastUtils.toastShow(getContext(),  errorMsg);
						PointUtils.getBurialPonit("Register_error", "");
					}

					@Override
					public void onFailWithTip(int errorNo, String msg) {
						// The parent handling runs first. The dialog is shown only while the
						// activity exists and is not finishing, and both of its buttons do nothing
						// extra.
						super.onFailWithTip(errorNo, msg);
						PointUtils.getBurialPonit("Register_error", "");
						if (mActivity != null && !mActivity.isFinishing()) {
							String errorMessage = "亲爱的玩家，您好！注册异常，如有需要请联系客服\n错误码：" + errorNo + "\n" + msg;

							DialogManager.getDefault().showCommonDialog(mActivity, "注册提示", errorMessage, true, true, true, new ClickCallback() {
								@Override
								public void onRightClick() {
								}

								@Override
								public void onLeftClick() {
								}
							});
						}
					}
				});
		//注册按钮点击打点
		PointUtils.getBurialPonit("Register_click", "");
	}

	@Override
	protected void onFinishInflate() {
		// Adds nothing beyond the parent call.
		super.onFinishInflate();
	}

}
