/*
 * Shows a new account and password read from the arguments under ACCOUNTTAG and PSDTAG, with one
 * button that closes.
 */
package com.zennolio.gamesdk.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennolio.gamesdk.utils.XxUtils;

/**
 * 注册成功：显示新账号和密码，一个按钮关闭
 */
public class XxRegisterQuickDialog extends BaseDialogFragment {
    /**
     * Argument keys the caller must use when putting the account and password in the Bundle.
     */
    public static final String ACCOUNTTAG = "account";
    public static final String PSDTAG = "password";

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_register_quick";
    }

    @Override
    public void initView(View view) {
        Bundle args = getArguments();
        TextView tvAccount = (TextView) view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_tv_reg_account"));
        TextView tvPassword = (TextView) view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_tv_reg_password"));
        // A missing Bundle or key leaves only the label, e.g. "账号：" with nothing after it.
        tvAccount.setText("账号：" + (args == null ? "" : args.getString(ACCOUNTTAG, "")));
        tvPassword.setText("密码：" + (args == null ? "" : args.getString(PSDTAG, "")));
        view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_btn_reg_ok")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
