package com.zennolio.gamesdk.widget.view;

import android.app.Activity;

public class XxMobileSecurePayer {
    Activity mActivity = null;

    public boolean pay(final String strOrderInfo, final Activity activity, final String package_) {
        return true;
    }

}
