/*
 * Sends the logout request for the current session and passes the outcome to an optional
 * UnLoginServiceCallback.
 */
package com.zennolio.gamesdk.utils;

import android.app.Activity;

import com.zennolio.gamesdk.callback.UnLoginServiceCallback;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.logreport.DataReportUtils;

/**
 * 账号服务请求
 */
public class ServicesUtil {

    /**
     * 注销当前会话：成功 onNext，被拒或请求失败 onError
     */
    public static void unLogin(Activity activity, final UnLoginServiceCallback callback) {
        // With no session object or session id, an empty phpsessid is sent instead of skipping the
        // request.
        String sessionId = XxBaseInfo.gSessionObj == null ? null : XxBaseInfo.gSessionObj.getSessionid();
        // Goes to the account base URL with no loading dialog.
        XxHttpUtils.getInstance()
                .postBASE_URL()
                .addDo("logout")
                .addParams("phpsessid", sessionId == null ? "" : sessionId)
                .build()
                .execute(new CallBackAdapter<BaseData>(BaseData.class) {
                    // A CallBackAdapter routes both a refused ret and a transport failure here, so
                    // the caller sees a single error path.
                    @Override
                    protected void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }

                    // The logout report is sent before the caller is notified, so the reporting
                    // module already treats the user as offline when onNext runs.
                    @Override
                    protected void onNext(BaseData baseData) {
                        //下线，停止心跳
                        DataReportUtils.getDefault().onLogoutReport();
                        if (callback != null) {
                            callback.onNext();
                        }
                    }
                });
    }
}
