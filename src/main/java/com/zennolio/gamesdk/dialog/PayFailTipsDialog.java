/*
 * Reads the "payParams" argument as XXPayParams and shows the product, the price in yuan and the
 * order id; the close button dismisses.
 */
package com.zennolio.gamesdk.dialog;

import android.view.View;
import android.widget.TextView;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.gamesdk.utils.XxUtils;

/**
 * 支付未完成：显示订单（商品、金额、订单号）和关闭按钮
 */
public class PayFailTipsDialog extends BaseDialogFragment {

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_pay_fail_tips";
    }

    @Override
    public void initView(View view) {
        XXPayParams params = getArguments() == null ? null : (XXPayParams) getArguments().getSerializable("payParams");
        // Without the argument the order line keeps its layout text, and only the close button
        // works.
        if (params != null) {
            TextView order = (TextView) view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_pay_fail_order"));
            order.setText("商品：" + params.getProductName() + "\n金额：" + params.getPrice() + "元\n订单号：" + params.getOrderID());
        }
        view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_pay_fail_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
