package com.zennolio.mr.login;

import android.app.Activity;
import android.widget.FrameLayout;

// SKELETON: to be written
public class XxLoginByAccountView_mr extends FrameLayout {
    public XxLoginByAccountView_mr(Activity activity) {
        super(activity);
    }
}
