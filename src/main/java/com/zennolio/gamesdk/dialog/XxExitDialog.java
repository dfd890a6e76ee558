/*
 * Exit confirmation. The continue button just closes; the quit button closes and then calls the
 * listener from the constructor with code 0.
 */
package com.zennolio.gamesdk.dialog;

import android.view.View;

import com.zennolio.gamesdk.callback.XxExitListener;
import com.zennolio.gamesdk.utils.XxUtils;

/**
 * 退出确认：继续游戏关闭弹窗，退出游戏交给监听
 */
public class XxExitDialog extends BaseDialogFragment {

    private final XxExitListener listener;

    public XxExitDialog(XxExitListener listener) {
        this.listener = listener;
    }

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_exit";
    }

    @Override
    public void initView(View view) {
        view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_exit_continue")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_exit_quit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the game can finish without
                // the dialog still showing.
                dismiss();
                listener.exitSuccess(0);
            }
        });
    }
}
