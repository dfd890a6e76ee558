/*
 * Callback with one method, called when the user accepts the agreement.
 */
package com.zennolio.gamesdk.callback;

/**
 * 用户同意协议
 */
public interface AgreementCheckCallBack {
    void agreeClick();
}
