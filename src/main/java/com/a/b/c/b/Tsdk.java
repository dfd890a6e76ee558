/*
 * Channel adapter built on the Xiaomi game center SDK (MiCommplatform), used as a lazily created
 * singleton. init signals user agreement and reports init success at once. login runs miLogin,
 * turns the returned uid and session into the JSON payload from BaseSdk, and gives the result to
 * XXSDK on the UI thread. pay builds a MiBuyInfo order and maps the pay callback code to the base
 * pay helpers. exit ends the process on one callback code, and logout only reports success
 * locally.
 */
package com.a.b.c.b;

import android.os.Bundle;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXSDKParams;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.base.CommonFunctionUtils;

public class Tsdk extends BaseSdk {
	
	private static Tsdk mInstance = null;
	
    private Tsdk()
    {
    	
    }

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static Tsdk getInstance() {
		if (mInstance == null)  {
			mInstance = new Tsdk();
		}
		return mInstance;
	}

	@Override
	public void getParams(XXSDKParams params) {

	}

	@Override
	public void init() {
		Log.i("xinxin", "s init sdk");
		// initSucc follows without waiting for any callback, so the state is StateInited as soon
		// as init returns.
		MiCommplatform.getInstance().onUserAgreed(activity);
		initSucc();
	}
	
	@Override
	public void login() {
        Log.i("xinxin", "s login sdk");
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener()
        {
             // callback with the login result; code 0 means success
             @Override
             public void finishLoginProcess(int code, MiAccountInfo accountInfo)
             {
	        	 Log.i("xinxin", "login code:" + code);
            	 if (code == 0) 
            	 {
            		String uid = accountInfo.getUid();
            		String session = accountInfo.getSessionId();
                    
            		// The payload is built and the state set on the callback thread, while XXSDK
            		// is told on the UI thread.
            		final String result = getThirdLoginParam(uid, session);
            		loginSucc();
                    activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							XXSDK.getInstance().onLoginResult(result);
						}
					});
            	 }
            	 else
            	 {
            		 // On failure the state goes back to inited and XXSDK reports a failed login.
            		 Log.i("xinxin", "login failed");
            		 state = SDKState.StateInited;
            		 activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							XXSDK.getInstance().onAuthResult(null);
						}
					});
            	 }
             }
        });
	}

	@Override
	public void pay(XXPayParams xxparams) {
		
        StringBuilder sb = new StringBuilder();
        // cpUserInfo is one pipe-separated string of key:value pairs, for example
        // mtype:3|appid:100|agent_id:A|site_id:S|order_id:O. The order id comes last and has no
        // trailing separator.
        sb.append("mtype:").append(XXHttpUtils.getIntFromMateData(activity,"XINXIN_CHANNELID") + "|")
                .append("appid:").append(XXHttpUtils.getIntFromMateData(activity,"XINXIN_GAME_ID") + "|")
                .append("agent_id:").append(CommonFunctionUtils.getAgentId(activity) + "|")
                .append("site_id:").append(CommonFunctionUtils.getSiteId(activity) + "|")
                .append("order_id:").append(xxparams.getOrderID());
        Log.i("xinxin", "Extension:" + sb.toString());
		
		MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(xxparams.getOrderID());
        miBuyInfo.setCpUserInfo(sb.toString());
        // The int cast drops the fraction, so a price of 6.9 is sent as 6.
        miBuyInfo.setAmount((int) xxparams.getPrice());
        
        // Role details go in the extra bundle. balance is always sent as "0" and partyName as an
        // empty string.
        Bundle mBundle = new Bundle();
        mBundle.putString("balance", "0");
        mBundle.putString("vip", xxparams.getVip());
        mBundle.putString("lv", "" + xxparams.getRoleLevel());
        mBundle.putString("partyName", "");
        mBundle.putString("roleName", xxparams.getRoleName());
        mBundle.putString("roleId", xxparams.getRoleId());
        mBundle.putString("serverName", xxparams.getServerName());
        miBuyInfo.setExtraInfo(mBundle);
		MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {

            @Override
            public void finishPayProcess(int code) {
                // Only 0 counts as success and only -18004 as cancel. -18003, -18006 and any other
                // code all end in payFail.
                switch (code) {
                   case 0:
                	   Tsdk.this.paySucc();
                       break;
                   // 支付取消
                   case -18004:
                	   Tsdk.this.payCancel();
                       break;
                   // 支付失败
                   case -18003:
                	   Tsdk.this.payFail();
                       break;
                   case -18006:
                	   Tsdk.this.payFail();
                       break;
                   default:
                       // 未知结果
                       Tsdk.this.payFail();
                       break;
                }
             }
		});
	}
	
	@Override
	public void logout() {
		Log.i("xinxin", "s logout sdk");
		
		// Nothing is called on MiCommplatform and the state is left unchanged; success is reported
		// straight away.
		logoutSucc();
	}
	
	@Override
	public void exit() {
        Log.i("xinxin", "exit sdk");
		MiCommplatform.getInstance().miAppExit(activity,new OnExitListner()
		{
			@Override
			public void onExit(int code)
			{
				// Only code 10001 ends the process; for any other code the callback does nothing.
				if(code==10001)
			    {
					android.os.Process.killProcess(android.os.Process.myPid());
			    }
			}
		});
	}
	
	public void submitExtraData(XXUserExtraData xxextraData)
	{
		// nothing is reported to this channel
		if(xxextraData.getDataType() != 3 &&
			xxextraData.getDataType() != 4 &&
			xxextraData.getDataType() != 2 &&
			xxextraData.getDataType() == 5)
		{
		}
	}
}
