/*
 * Anti-addiction notice built from the "HeartArrivedBean" argument. The message text goes into one
 * view, and each label in sm_buttons becomes an equal-width button that only closes the dialog.
 */
package com.zennolio.gamesdk.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolio.gamesdk.net.model.HeartArrivedBean;
import com.zennolio.gamesdk.utils.XxUtils;

/**
 * 防沉迷提示：参数 HeartArrivedBean 的 sm_message，每个 sm_buttons 文字一个按钮，点了都关闭
 */
public class XxPreventIndulgenceTipsDialog extends BaseDialogFragment {

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_prevent_indulgence";
    }

    @Override
    public void initView(View view) {
        Bundle args = getArguments();
        HeartArrivedBean bean = args == null ? null : (HeartArrivedBean) args.getSerializable("HeartArrivedBean");
        HeartArrivedBean.InfoBean info = bean == null ? null : bean.getInfo();
        TextView tvMessage = (TextView) view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_tv_sm_message"));
        LinearLayout llButtons = (LinearLayout) view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_ll_sm_buttons"));
        tvMessage.setText(info == null ? "" : info.getSm_message());
        // A missing argument, info or button list leaves an empty message or no buttons at all.
        if (info == null || info.getSm_buttons() == null) {
            return;
        }
        for (String label : info.getSm_buttons()) {
            Button button = new Button(mContext);
            button.setText(label);
            button.setTextColor(getResources().getColor(XxUtils.addRInfo(mContext, "color", "xinxin_button_text")));
            button.setBackgroundColor(getResources().getColor(XxUtils.addRInfo(mContext, "color", "xinxin_button")));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label text does not change what a button does.
                    dismiss();
                }
            });
            // Width 0 with weight 1 splits the row equally, e.g. two labels get half each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            // These margins are raw pixels, not dp.
            params.setMargins(8, 0, 8, 0);
            llButtons.addView(button, params);
        }
    }
}
