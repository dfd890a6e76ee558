package com.zennolio.gamesdk.dialog;

import android.view.View;

// SKELETON: to be written
public class XxRegisterQuickDialog extends BaseDialogFragment {
    public static final String ACCOUNTTAG = "account";
    public static final String PSDTAG = "password";

    @Override
    public String getLayoutId() {
        return null;
    }

    @Override
    public void initView(View view) {
    }
}
