/*
 * Result of logging out: onNext on success, or an error code with a message.
 */
package com.zennolio.gamesdk.callback;

/**
 * 注销登录的结果
 */
public interface UnLoginServiceCallback {
    void onNext();

    void onError(int code, String msg);
}
