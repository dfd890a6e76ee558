/*
 * Asks whether to leave an unpaid order and names the product from the "payParams" argument. Each
 * button closes the dialog and then reports the choice to the PayOptionCallback passed to the
 * constructor.
 */
package com.zennolio.gamesdk.dialog;

import android.view.View;
import android.widget.TextView;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.gamesdk.dialog.callback.PayOptionCallback;
import com.zennolio.gamesdk.utils.XxUtils;

/**
 * 离开支付？离开交给 onDisMiss，留下交给 onNotDismiss，两者都关闭本弹窗
 */
public class PayTipsDialog extends BaseDialogFragment {

    /**
     * Required: both buttons call it without a null check.
     */
    private final PayOptionCallback callback;

    public PayTipsDialog(PayOptionCallback callback) {
        this.callback = callback;
    }

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_pay_tips";
    }

    @Override
    public void initView(View view) {
        XXPayParams params = getArguments() == null ? null : (XXPayParams) getArguments().getSerializable("payParams");
        if (params != null) {
            TextView message = (TextView) view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_pay_tips_message"));
            message.setText("订单「" + params.getProductName() + "」尚未支付，确定离开支付吗？");
        }
        view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_pay_tips_leave")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing with state loss allowed stops a click that comes after the activity
                // saved its state from throwing. The dialog is gone before the callback runs.
                dismissAllowingStateLoss();
                callback.onDisMiss();
            }
        });
        view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_pay_tips_stay")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                callback.onNotDismiss();
            }
        });
    }
}
