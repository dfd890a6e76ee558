package com.zennolio.gamesdk.dialog;

import android.view.View;

import com.zennolio.gamesdk.dialog.callback.LogOutListern;

// SKELETON: to be written
public class XxAccountDialog extends BaseDialogFragment {
    public void setLogOutListern(LogOutListern listern) {
    }

    @Override
    public String getLayoutId() {
        return null;
    }

    @Override
    public void initView(View view) {
    }
}
