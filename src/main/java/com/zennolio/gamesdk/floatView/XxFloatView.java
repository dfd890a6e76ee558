/*
 * Process-wide singleton that adds a floating button to an activity's content view and removes it
 * again; tapping the button opens XxUserCenterDialog_mr in that activity. Each start first removes
 * the previous button, so at most one is attached through this instance.
 */
package com.zennolio.gamesdk.floatView;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zennolio.gamesdk.net.model.LoginConfigBean;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.mr.dialog.XxUserCenterDialog_mr;

/**
 * 悬浮按钮：登录后加在游戏页的内容上，点一下打开用户中心
 */
public class XxFloatView {

    private static XxFloatView instance;

    /**
     * Last login config given to setConfig; read on each startFloatView.
     */
    private LoginConfigBean.DataBean config;
    private View floatView;

    private XxFloatView() {
    }

    public static synchronized XxFloatView getInstance() {
        if (instance == null) {
            instance = new XxFloatView();
        }
        return instance;
    }

    /**
     * 登录配置，可为空（取配置失败时）；float_window 为 0 时不显示悬浮按钮
     */
    public void setConfig(LoginConfigBean.DataBean config) {
        this.config = config;
    }

    public void startFloatView(final Activity activity) {
        onDestroyFloatView();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Only an explicit float_window of 0 hides the button; a null config still shows it.
        if (config != null && config.getFloat_window() == 0) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // Inflated without attaching, so it takes FrameLayout params; it is then pinned to the
        // start edge and centered vertically.
        floatView = LayoutInflater.from(activity).inflate(XxUtils.addRInfo(activity, "layout", "xinxin_float_view"), content, false);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XxUserCenterDialog_mr().show(activity.getFragmentManager(), "XxUserCenterDialog_mr");
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
        content.addView(floatView, params);
    }

    public void onDestroyFloatView() {
        // Detaches the button from whatever parent holds it and drops the reference, so a later
        // start begins clean.
        if (floatView != null && floatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }
}
