/*
 * Generic message dialog. setConfig sets its title, text, button visibility and click listeners,
 * and they are applied when the view is built.
 */
package com.zennolio.gamesdk.dialog;

import android.view.View;
import android.widget.TextView;

import com.zennolio.gamesdk.utils.XxUtils;

/**
 * 通用提示框：标题、内容，左右按钮按标志显示
 */
public class XxCommomDialog extends BaseDialogFragment {
    private String title;
    private String msg;
    private boolean isLeftTv;
    private boolean isRightTv;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    /**
     * Must be called before the view is created. The values live only in fields, not in arguments,
     * so a dialog rebuilt by the system starts empty.
     */
    public void setConfig(String title, String msg, boolean isLeftTv, View.OnClickListener left, View.OnClickListener right, boolean isRightTv) {
        this.title = title;
        this.msg = msg;
        this.isLeftTv = isLeftTv;
        this.leftListener = left;
        this.rightListener = right;
        this.isRightTv = isRightTv;
    }

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_commom";
    }

    @Override
    public void initView(View view) {
        TextView tvTitle = (TextView) view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_tv_dialog_title"));
        TextView tvMsg = (TextView) view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_tv_dialog_content"));
        TextView tvLeft = (TextView) view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_tv_dialog_left"));
        TextView tvRight = (TextView) view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_tv_dialog_right"));
        tvTitle.setText(title);
        tvMsg.setText(msg);
        // Each flag only hides its button; a listener is still attached even when the button is
        // hidden.
        tvLeft.setVisibility(isLeftTv ? View.VISIBLE : View.GONE);
        tvRight.setVisibility(isRightTv ? View.VISIBLE : View.GONE);
        // The buttons run only the given listeners. Neither one dismisses the dialog unless its
        // listener does.
        tvLeft.setOnClickListener(leftListener);
        tvRight.setOnClickListener(rightListener);
    }
}
