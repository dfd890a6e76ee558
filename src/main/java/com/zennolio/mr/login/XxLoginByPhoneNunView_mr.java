/*
 * Runs a two-step login by phone number. Tapping the code button posts the typed number to
 * "get_login_phone_code", starts the countdown on success and keeps the response in mResult.
 * Tapping login is refused until mResult is set. It then posts that response's session id with the
 * typed code to "check_login_phone_code". On success the returned LoginReturn is stored globally
 * and handed to XxLoginControl. Both buttons reach their actions through this view's onClick.
 */
package com.zennolio.mr.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zennolio.gamesdk.XxLoginControl;
import com.zennolio.gamesdk.activity.XxCommonWebActivity;
import com.zennolio.gamesdk.dialog.DialogManager;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.CommenHttpResult;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.widget.CountDownTimerButton;
import com.zennolio.gamesdk.widget.XxLoadingDialog;
import com.zennolio.logreport.DataReportUtils;

/**
 * 
 * 电话登录
 */
public class XxLoginByPhoneNunView_mr extends FrameLayout implements
		View.OnClickListener {
	
	/**
	 * Root of the inflated layout; every child lookup in initView goes through it.
	 */
	private View mView;
	private EditText mET_PhoneNumInput;
	private EditText mET_VerificationCodeInput;
	private CountDownTimerButton mBtn_GetVerificationCode;
	private Button mBtn_LoginByPhoneNum;
	private Activity mActivity;
	private CheckBox xinxin_cb_register_agreement;
	private TextView tvAgreement;

	public XxLoginByPhoneNunView_mr(Context context) {
		super(context);
		// The cast throws ClassCastException if the context is not an Activity.
		this.mActivity = (Activity) context;
		// Passing this as the root attaches the layout straight into this FrameLayout, and
		// initView must run after it because it reads children from mView.
		mView = View.inflate(
				context,
				XxUtils.addRInfo("layout",
						"mr_xinxin_login_phonenum"), this);
		initView();
	}

	public XxLoginByPhoneNunView_mr(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mActivity = (Activity) context;
		mView = View.inflate(
				context,
				XxUtils.addRInfo("layout",
						"mr_xinxin_login_phonenum"), this);
		initView();
	}

	/**
	 * Response of the latest successful code request. Its session id links the login check to that
	 * request. Nothing here sets it back to null, so later logins reuse the latest one.
	 */
	private CommenHttpResult mResult;

	/**
	 * 通过电话号码获取验证码
	 */
	private void getVerificationCode() {
		//行为上报
		DataReportUtils.getDefault().onIntervalReport("80");
		XxLoadingDialog.showDialogForLoading(mActivity, "验证码发送中", true);
		// The phone number is sent exactly as typed, with no format or empty check here.
		XxHttpUtils.getInstance()
				.postBASE_URL()
				.addDo("get_login_phone_code")
				.addParams("phone", mET_PhoneNumInput.getText().toString())
				.build()
				.execute(new CallBackAdapter<CommenHttpResult>(
						CommenHttpResult.class) {

					@Override
					protected void onError(int error, String errorMsg) {
						ToastUtils.toastShow(mActivity, errorMsg);
					}

					@Override
					protected void onNext(CommenHttpResult mJson) {
						// The countdown starts only when the send succeeds; the error path leaves
						// the button untouched.
						mBtn_GetVerificationCode.startTimer();
						// 获取登录电话验证码
						mResult = mJson;
						ToastUtils.toastShow(mActivity, "发送验证码成功");
					}

				});

	}

	/**
	 * 点击发送验证码，通过手机号码登录
	 */
	private void doPhoneLogin() {
		// A null mResult means no code request has succeeded yet. This check comes before the
		// agreement check, so that message wins.
		if (mResult != null) {
			if (!xinxin_cb_register_agreement.isChecked()) {
				ToastUtils.toastShow(mActivity, "请先同意协议");
				return;
			}
			//登录按钮行为上报
			DataReportUtils.getDefault().onIntervalReport("90");
			
			XxLoadingDialog.showDialogForLoading(mActivity, "登陆中...", true);
			
			// The phone number is not sent again; the request carries only the session id from the
			// code response and the typed code.
			XxHttpUtils.getInstance()
					.postBASE_URL()
					.addDo("check_login_phone_code")
					.addParams("phpsessid", mResult.getSessionid())
					.addParams("code",
							mET_VerificationCodeInput.getText().toString())
					.build()
					.execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {

						@Override
						protected void onError(int error, String errorMsg) {
							ToastUtils.toastShow(mActivity, errorMsg);
						}

						@Override
						public void onErrorBySm(final LoginReturn result) {
							// A dialog appears only when is_sm_pop equals 1; any other value does
							// nothing.
							if (result.getIs_sm_pop() == 1) {
								// 用实名认证弹出框（防沉迷）
								DialogManager
										.getDefault()
										.showPreventIndulgenceTipsDialog(
												mActivity, result.getSm_buttons(),
												result.getSm_message());
							}
						}

						@Override
						protected void onNext(LoginReturn mJson) {
							// 保存session
							// 启动悬浮框服务
							XxBaseInfo.gSessionObj = mJson;
							XxLoginControl
									.getInstance()
									.startFloatViewService(
											(Activity) XxBaseInfo.gContext,
											mJson.getUname(),
											mJson.getP(), true, mJson);

						}

					});
		} else {
			ToastUtils.toastShow(mActivity, "请先获取验证码");
		}
	}

	private void initView() {
		mET_PhoneNumInput = (EditText) mView.findViewById(XxUtils.addRInfo(
				"id", "xinxin_phonenum_input"));
		mET_VerificationCodeInput = (EditText) mView.findViewById(XxUtils
				.addRInfo("id", "xinxin_verificationcode_input"));
		mBtn_GetVerificationCode = (CountDownTimerButton) mView
				.findViewById(XxUtils.addRInfo("id",
						"xinxin_btn_getverificationcode"));
		mBtn_LoginByPhoneNum = (Button) mView.findViewById(XxUtils.addRInfo(
				"id", "xinxin_btn_login_phonenum"));

		mBtn_GetVerificationCode.setOnClickListener(this);
		mBtn_LoginByPhoneNum.setOnClickListener(this);

		 xinxin_cb_register_agreement = (CheckBox) mView
		 .findViewById(XxUtils.addRInfo("id",
		 "xinxin_cb_register_agreement"));
		 // The box keeps its layout default unless gAgreementChecked is 0, which forces it
		 // unchecked.
		 if (XxBaseInfo.gAgreementChecked == 0) {
		 xinxin_cb_register_agreement.setChecked(false);
		 }

		tvAgreement = (TextView) mView.findViewById(XxUtils.addRInfo("id",
				"tvAgreement"));
		// setFlags replaces the paint's whole flag set with the underline flag.
		tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线

		tvAgreement.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Log.e("xinxin", "url:"+BaseService.USER_AGREEMENTURL);
				// The agreement page opens in XxCommonWebActivity, with the address passed in the
				// "url" extra.
				mActivity.startActivity(new Intent(mActivity,
						XxCommonWebActivity.class).putExtra("url",	BaseService.USER_AGREEMENTURL));
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by reference; clicks from any other view are ignored.
		if (v == mBtn_GetVerificationCode) {
			// 获取验证码
			getVerificationCode();
		} else if (v == mBtn_LoginByPhoneNum) {
			// 登录
			doPhoneLogin();
		}

	}


}
