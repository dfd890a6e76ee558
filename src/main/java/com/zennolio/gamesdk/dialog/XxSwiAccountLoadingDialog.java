package com.zennolio.gamesdk.dialog;

import android.view.View;

import com.zennolio.gamesdk.dialog.callback.XxSwiAccountCallBack;

// SKELETON: to be written
public class XxSwiAccountLoadingDialog extends BaseDialogFragment {
    public void setAccountCallBack(XxSwiAccountCallBack callBack, String account) {
    }

    @Override
    public String getLayoutId() {
        return null;
    }

    @Override
    public void initView(View view) {
    }
}
