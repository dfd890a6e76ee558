package com.zennolio.gamesdk.dialog;

import android.view.View;

// SKELETON: to be written
public class XxCommomDialog extends BaseDialogFragment {
    public void setConfig(String title, String msg, boolean isLeftTv, View.OnClickListener left, View.OnClickListener right, boolean isRightTv) {
    }

    @Override
    public String getLayoutId() {
        return null;
    }

    @Override
    public void initView(View view) {
    }
}
