package com.zennolio.gamesdk.floatView;

import android.app.Activity;

import com.zennolio.gamesdk.net.model.LoginConfigBean;

// SKELETON: to be written
public class XxFloatView {
    public static XxFloatView getInstance() {
        return new XxFloatView();
    }

    public void onDestroyFloatView() {
    }

    public void setConfig(LoginConfigBean.DataBean config) {
    }

    public void startFloatView(Activity activity) {
    }
}
