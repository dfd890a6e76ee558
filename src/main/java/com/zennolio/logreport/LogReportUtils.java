/*
 * Lazily creates one shared instance that loads a report adapter by reflection from a fixed class
 * name and forwards every lifecycle, login, register, order and pay event to it. If that class
 * can't be found or built, reportSDK stays null and every forwarding method returns silently, so
 * callers never need to check. initLogReport is the one method with work of its own: before
 * forwarding, it posts any stored crash text to the error log endpoint, and it deletes that text
 * only after the server replies successfully.
 */
package com.zennolio.logreport;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxCrashHandlerInfoUtils;

import java.util.Objects;

public class LogReportUtils {

	/**
	 * Null whenever reflective loading in the constructor failed; each public method tests it
	 * before forwarding.
	 */
	private LogReportAdapter reportSDK;
	private static volatile LogReportUtils defaultInstance;

	/**
	 * Uses the no-argument constructor of the loaded class; on any of the three caught failures
	 * the trace is printed and the object still works, as a no-op.
	 */
	public LogReportUtils() {
		try {
			reportSDK = (LogReportAdapter) Class.forName("com.zennolio.logreport.LogReportSDK").newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Double-checked locking: the outer test skips the lock once the instance exists, and the
	 * inner test stops two threads that both saw null from building two instances.
	 */
	public static LogReportUtils getDefault() {
		if (defaultInstance == null) {
			synchronized (LogReportUtils.class) {
				if (defaultInstance == null) {
					defaultInstance = new LogReportUtils();
				}
			}
		}

		return defaultInstance;
	}


    public void initDataReport(Application application){
		if(reportSDK==null)return;
		reportSDK.initDataReport(application);
	}

	/**
	 * savedInstanceState is accepted but not passed on; only the context reaches the adapter.
	 */
	public void initLogReport(Context context, Bundle savedInstanceState) {
		try {
			// The crash upload runs only when the manifest metadata has an XINXIN_CHANNELID entry;
			// without it, only the adapter call below happens.
			if(null != XXHttpUtils.getObjectFromMateData(context, "XINXIN_CHANNELID")){
				String crashHandlerInfo = XxCrashHandlerInfoUtils.getCrashHandlerInfo(context);
				// Null or empty crash text means nothing is stored, so no request is sent.
				if(!TextUtils.isEmpty(crashHandlerInfo))
					XxHttpUtils.getInstance().post()
							.url(BaseService.getInstance().SDK_ERRORLOG_URL())
							.addParams("msg", crashHandlerInfo)
							.addParams("type", "3")
							.addParams("error_time", SPUtils.get(context, "ERRORLOGTIME", "").toString())
							.build()
							.execute(new Callback<BaseData>(BaseData.class) {
								// Failure does nothing, which leaves the stored crash text in
								// place to be sent again on the next initLogReport call.
								@Override
								protected void onError(int code, String msg) {
								}
	
								@Override
								protected void onNext(BaseData baseData) {
									Log.i("xinxin", "错误日志上报");
									// Deleting only here, on success, is what makes a failed
									// upload retry later.
									XxCrashHandlerInfoUtils.delCrashHandlerInfo(context);
								}
							});
			}
		} catch (Exception e) {
			// Any exception from building or sending the upload is printed and swallowed, so the
			// adapter below is still initialised.
			e.printStackTrace();
		}
		if (reportSDK == null)
			return;
		reportSDK.initLogReport(context);
	}

	public void onConfigurationChangedReport(Configuration newConfig) {
		if (reportSDK == null)
			return;
		reportSDK.onConfigurationChangedReport(newConfig);
	}


	public void onDestroyReport() {
		if (reportSDK == null)
			return;
		reportSDK.onDestroyReport();
	}

	public void onEventReport(Objects event_type) {
		if (reportSDK == null)
			return;
		reportSDK.onEventReport(event_type);
	}

	public void onLoginReport(LoginReturn lr) {
		if (reportSDK == null)
			return;
		reportSDK.onLoginReport(lr);
	}


	public void onNewIntentReport(Intent intent) {
		if (reportSDK == null)
			return;
		reportSDK.onNewIntentReport(intent);
	}

	public void onOrderReport(XXPayParams payParams) {
		if (reportSDK == null)
			return;
		reportSDK.onOrderReport(payParams);
	}


	public void onPauseReport() {
		if (reportSDK == null)
			return;
		reportSDK.onPauseReport();
	}

	public void onPayReport(XXPayParams payParams, boolean isSuccess) {
		if (reportSDK == null)
			return;
		reportSDK.onPayReport(payParams, isSuccess);
	}

	public void onRegisterErrorReport(int type,String msg) {
		if (reportSDK == null)
			return;
		reportSDK.onRegisterErrorReport(type,msg);
	}

	/**
	 * Forwards to the adapter's onRegisterReport; the method names differ on the two sides.
	 */
	public void onRegisterSuccReport(LoginReturn lr) {
		if (reportSDK == null)
			return;
		reportSDK.onRegisterReport(lr);
	}


	public void onRestartReport() {
		if (reportSDK == null)
			return;
		reportSDK.onRestartReport();
	}

	public void onResumeReport() {
		if (reportSDK == null)
			return;
		reportSDK.onResumeReport();
	}

	public void onSaveInstanceStateReport(Bundle outState) {
		if (reportSDK == null)
			return;
		reportSDK.onSaveInstanceStateReport(outState);
	}

	public void onSimulatePayReport(String payResult, boolean msg) {
		if (reportSDK == null)
			return;
		reportSDK.onSimulatePayReport(payResult, msg);
	}

	public void onStopReport() {
		if (reportSDK == null)
			return;
		reportSDK.onStopReport();
	}

	public void onSubmitExtendDataReport(XXUserExtraData data) {
		if (reportSDK == null)
			return;
		reportSDK.onSubmitExtendDataReport(data);
	}
}
