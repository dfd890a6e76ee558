/*
 * Base class of reporting hooks whose bodies are all empty. A subclass overrides only the events
 * it sends, and any other call on it does nothing. The hooks take the SDK's own models:
 * LoginReturn for login and registration, XXPayParams for orders and payments, and XXUserExtraData
 * for submitted role data. One adapter instance can therefore receive the login, payment and
 * lifecycle calls together.
 */
package com.zennolio.logreport;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.gamesdk.net.model.LoginReturn;

import java.util.Objects;

/**
 * 上报实现的基类：DataReportUtils / LogReportUtils 按类名加载子类并转发，子类只覆盖关心的事件
 */
public abstract class LogReportAdapter {

    public void initDataReport(Application application) {
    }

    public void initLogReport(Context context) {
    }

    public void onConfigurationChangedReport(Configuration newConfig) {
    }

    public void onDestroyReport() {
    }

    public void onEventReport(Objects event_type) {
    }

    public void onIntervalReport(String id, Object... varargs) {
    }

    public void onLoginReport(LoginReturn lr) {
    }

    public void onLogoutResult() {
    }

    public void onNewIntentReport(Intent intent) {
    }

    public void onOrderReport(XXPayParams payParams) {
    }

    public void onPauseReport() {
    }

    public void onPayReport(XXPayParams payParams, boolean isSuccess) {
    }

    public void onRegisterErrorReport(int type, String msg) {
    }

    public void onRegisterReport(LoginReturn lr) {
    }

    public void onReport(String id, Object... varargs) {
    }

    public void onRestartReport() {
    }

    public void onResumeReport() {
    }

    public void onSaveInstanceStateReport(Bundle outState) {
    }

    public void onSimulatePayReport(String payResult, boolean msg) {
    }

    public void onStopReport() {
    }

    public void onSubmitExtendDataReport(XXUserExtraData data) {
    }
}
