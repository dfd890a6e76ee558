/*
 * Turns OkHttp's background-thread callbacks into main-thread calls on the abstract methods.
 * onFailure and onResponse each pack the outcome into a Message, with arg1 as a code and obj as
 * text, and post it to a Handler on the main Looper. That Handler dispatches to onResponse(String)
 * or to the failure methods. arg1 is 1 for success, 0 for an IOException, 301 for a bad body on
 * status 200, 303 for an exception while reading, and otherwise the HTTP status.
 */
package com.zennolio.gamesdk.okhttp3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

/**
 * 自定义网络返回接口
 */

public abstract class XinxinCallBack implements Callback {

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        Message message = Message.obtain();
        message.obj = e.getMessage();
        message.arg1 = 0;
        // Code 0 marks a transport failure. The text may be null if the exception has no message.
        handler.sendMessage(message);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {

        Message message = Message.obtain();
        try {
            if (response.code() == 200) {
                if (response.body() != null &&response.isSuccessful()) {
                    // The body is read to a string here, on OkHttp's thread, so the main-thread
                    // handler only receives the text.
                    message.obj = response.body().string();
                    message.arg1 = 1;
                } else {
                    message.arg1 = 301;
                    message.obj = "response.body 异常";
                }
            } else {
                if (response != null && response.body() != null) {
                    message.obj = response.body().string();
                } else {
                    message.obj = "网络异常";
                }
                // A non-200 status is passed on as the code, e.g. a 404 with its body text, and
                // later reaches onFailWithTip.
                message.arg1 = response.code();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(e.getMessage())) {
               Log.i("xinxin",e.getMessage());
            }
            message.obj = e.getMessage();
            message.arg1 = 303;
        }
        handler.sendMessage(message);
    }

    /**
     * The Handler is bound to the main Looper, so the abstract callbacks run on the UI thread
     * whichever thread OkHttp replies on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1:
                    onResponse((String) msg.obj);
                    break;
                default:
                    onFail(new Exception((String) msg.obj));
                    // Every failure code calls both onFail overloads, the first without the code
                    // and the second with it.
                    onFail(new Exception((String) msg.obj), msg.arg1);
                    //301 是response.body异常   303是整个try catch异常
                    if (msg.arg1 == 301 || msg.arg1 == 303) {
                        break;
                    } else {
                        // This is reached for code 0 and for HTTP statuses such as 500. Codes 301
                        // and 303 break out before it.
                        onFailWithTip(new Exception((String) msg.obj), msg.arg1);
                        break;
                    }
            }
        }
    };

    /**
     * 网络返回成功返回
     *
     * @param message 成功网络信息
     */
    public abstract void onResponse(String message);

    /**
     * 失败
     *
     * @param e 错误信息
     */
    public abstract void onFail(Exception e);

    /**
     * 失败
     *
     * @param e    错误信息
     * @param code 错误码
     */
    public abstract void onFail(Exception e, int code);

    /**
     * 网络请求失败提示且返回
     *
     * @param e    错误信息
     * @param code 错误码
     */
    public abstract void onFailWithTip(Exception e, int code);
}
