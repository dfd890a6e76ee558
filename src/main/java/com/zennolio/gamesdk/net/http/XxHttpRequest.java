/*
 * Holds one prepared form POST and runs it through OkHttpManger. If it was built with an Activity,
 * a loading dialog is shown before sending and cancelled on a response or on a coded failure.
 * execute passes the body text and its msg field to CommomCallBack.onSucceed, failures to
 * onFailure. Tip failures go only to CallBackAdapter callbacks and do not close the dialog.
 */
package com.zennolio.gamesdk.net.http;

import android.app.Activity;

import com.zennolio.gamesdk.okhttp3.OkHttpManger;
import com.zennolio.gamesdk.okhttp3.XinxinCallBack;
import com.zennolio.gamesdk.widget.XxLoadingDialog;

import org.json.JSONObject;

/**
 * 一次表单POST请求，结果回到主线程
 */
public class XxHttpRequest {

    private final String url;
    private final String body;
    /**
     * Null means no loading dialog; set only when the builder got an Activity and show was true.
     */
    private final Activity progressActivity;
    private final String progressMsg;

    /**
     * Package-private, so instances come from XxHttpUtils.RequestBuilder.build, which supplies an
     * already URL-encoded body.
     */
    XxHttpRequest(String url, String body, Activity progressActivity, String progressMsg) {
        this.url = url;
        this.body = body;
        this.progressActivity = progressActivity;
        this.progressMsg = progressMsg;
    }

    public void execute(final CommomCallBack callBack) {
        if (progressActivity != null) {
            XxLoadingDialog.showDialogForLoading(progressActivity, progressMsg, false);
        }
        OkHttpManger.getInstance().postAsynBackString(url, OkHttpManger.PostMethod, body, new XinxinCallBack() {
            @Override
            public void onResponse(String message) {
                cancelProgress();
                // The tip is taken from the raw text before Callback parses it, so callers get msg
                // even when the typed parse later fails.
                callBack.onSucceed(message, tipOf(message), XxHttpRequest.this);
            }

            @Override
            public void onFail(Exception e) {
                //同一次失败由 onFail(e, code) 上报
            }

            @Override
            public void onFail(Exception e, int code) {
                cancelProgress();
                callBack.onFailure(code, e.getMessage());
            }

            @Override
            public void onFailWithTip(Exception e, int code) {
                // Plain CommomCallBack implementations never see these tip failures.
                if (callBack instanceof CallBackAdapter) {
                    ((CallBackAdapter<?>) callBack).onFailWithTip(code, e.getMessage());
                }
            }
        });
    }

    /**
     * 返回体里的 msg，不是json时为空
     */
    private static String tipOf(String message) {
        // For {"ret":0,"msg":"busy"} this returns "busy"; when the msg key is absent optString
        // gives an empty string, and invalid JSON is caught and also yields "".
        try {
            return new JSONObject(message).optString("msg");
        } catch (Exception e) {
            return "";
        }
    }

    private void cancelProgress() {
        if (progressActivity != null) {
            XxLoadingDialog.cancelDialogForLoading(progressActivity);
        }
    }
}
