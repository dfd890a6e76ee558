package com.zennolio.gamesdk.dialog;

import android.view.View;

import com.zennolio.gamesdk.callback.XxExitListener;

// SKELETON: to be written
public class XxExitDialog extends BaseDialogFragment {
    public XxExitDialog(XxExitListener listener) {
    }

    @Override
    public String getLayoutId() {
        return null;
    }

    @Override
    public void initView(View view) {
    }
}
