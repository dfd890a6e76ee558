/*
 * Two-method callback interface; onSucceed also receives the XxHttpRequest that produced the
 * reply.
 */
package com.zennolio.gamesdk.net.http;

/**
 * 网络请求回调：HTTP 200 的文本交给 onSucceed，其余失败交给 onFailure
 */
public interface CommomCallBack {

    void onSucceed(String message, String tip, XxHttpRequest rq);

    void onFailure(int code, String message);
}
