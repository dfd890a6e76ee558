/*
 * Base for a channel adapter: the public initSDK, loginSDK, logoutSDK and paySDK entry points log
 * and then call abstract hooks that a subclass implements. The subclass reports back through the
 * protected helpers, which pass fixed result codes to XXSDK.onResult. A single SDKState field
 * tracks progress, and isInited, isInvokeLogin and isLogined compare its ordinals. A login
 * requested before init goes ahead only when initSDK later runs.
 */
package com.a.b.c.b;

import android.app.Activity;
import android.util.Log;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXSDKParams;
import com.zennolio.game.sdk.XXSDKTools;

import org.json.JSONObject;

public abstract class BaseSdk {
	
	protected Activity activity;
	private boolean loginAfterInit;

	/**
	 * Order matters: the is* checks compare ordinals, so a new state must be placed at its point
	 * in the sequence.
	 */
	protected enum SDKState {
		StateDefault, StateIniting, StateInited, StateLogin, StateLogined
	}

	protected SDKState state = SDKState.StateDefault;

	/**
	 * activity is taken once, from XXSDK's context when the object is built, and is not refreshed
	 * later.
	 */
	public BaseSdk() {
		this.activity = XXSDK.getInstance().getContext();
	}

	/**
	 * 获得渠道各种接入参数
	 */
	private void parseSDKParams(XXSDKParams params) {
		Log.i("xinxin", "f get params");
		this.getParams(params);
	}
	
	protected abstract void getParams(XXSDKParams params);
	
	/**
	 * 初始化sdk, 用于给渠道传递各种参数
	 */
	public void initSDK(XXSDKParams params) {
		this.parseSDKParams(params);
		Log.i("xinxin", "f init sdk");
		init();
		// loginAfterInit is set when loginSDK ran before init had completed. The deferred login
		// happens here, once, and in no other place.
		if(loginAfterInit)
		{
			loginAfterInit = false;
			loginSDK();
		}
	}
	
    protected abstract void init();

    
	/**
	 * True for StateLogin and StateLogined, that is once login() has been called, whether or not
	 * it has finished.
	 */
	public boolean isInvokeLogin()
	{
		//已经执行了login访问
		return state.ordinal() >= SDKState.StateLogin.ordinal();
	}
	
	/**
	 * Before init, this only records the request and calls init(), and the login itself follows in
	 * initSDK. After init, login is tried only when the network is available. Offline, the call
	 * returns with no state change and no callback.
	 */
	public void loginSDK() {
		Log.i("xinxin", "f login sdk");
		if (!isInited()) {
			loginAfterInit = true;
			init();
		} else {
			if(XXSDKTools.isNetworkAvailable(XXSDK.getInstance().getContext()))
			{
				state = SDKState.StateLogin;
				login();
			} 
		}
	}

    protected abstract void login();
	
	public void logoutSDK() {
		Log.i("xinxin", "f logout sdk");
		logout();
	}

    protected abstract void logout();

	public void paySDK(XXPayParams params) {
		Log.i("xinxin", "f pay sdk");
		pay(params);
	}
	
    protected abstract void pay(XXPayParams params);

    protected abstract void exit();
    
	private boolean isInited() {
		return state.ordinal() >= SDKState.StateInited.ordinal();
	}
	
	public boolean isLogined() {
		if(state.ordinal() >= SDKState.StateLogined.ordinal())
		{
			return true;
		}
		return false;
	}

	protected void logoutSucc() {
		XXSDK.getInstance().onResult(8, "logout success");
	}

	protected void initSucc() {
		state = SDKState.StateInited;
		XXSDK.getInstance().onResult(1, "init success");
		Log.i("xinxin", "init success");
	}
	
	protected void paySucc()
	{
		XXSDK.getInstance().onResult(10, "pay success");
	}
	
	protected void payFail()
	{
		XXSDK.getInstance().onResult(11, "pay fail");
	}
	
	protected void payCancel()
	{
		XXSDK.getInstance().onResult(33, "pay cancel");
	}

	/**
	 * This only moves the state. Unlike the other helpers it sends no onResult, so the subclass
	 * reports the login result itself.
	 */
	protected void loginSucc() {
        state = SDKState.StateLogined;
	}
	
	protected void exitSucc() {
		XXSDK.getInstance().onResult(34, "exit success");
	}
	/**
	 * Builds the login payload as a JSON string with sid, token, uuid, agent_id and site_id. If
	 * any put throws, the keys added before it are still returned.
	 */
	protected String getThirdLoginParam(String openid, String accessToken) {
		JSONObject ext = new JSONObject();
        try
        {
            ext.put("sid", openid);
            ext.put("token", accessToken);
            ext.put("uuid", com.zennolio.gamesdk.statistics.util.Util.getDeviceParams(XXSDK.getInstance().getContext()));
            ext.put("agent_id", com.zennolio.gamesdk.base.CommonFunctionUtils.getAgentId(XXSDK.getInstance().getContext()));
            ext.put("site_id", com.zennolio.gamesdk.base.CommonFunctionUtils.getSiteId(XXSDK.getInstance().getContext()));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
		return ext.toString();
	}
}
