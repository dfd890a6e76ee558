package com.zennolio.gamesdk.dialog;

import android.view.View;

// SKELETON: to be written
public class XxPreventIndulgenceTipsDialog extends BaseDialogFragment {
    @Override
    public String getLayoutId() {
        return null;
    }

    @Override
    public void initView(View view) {
    }
}
