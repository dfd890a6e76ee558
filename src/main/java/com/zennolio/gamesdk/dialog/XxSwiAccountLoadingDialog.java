/*
 * Auto-login countdown. A main-thread Runnable updates the countdown text once a second; when it
 * reaches zero it calls timeOutLogin and closes. The switch button cancels the countdown and calls
 * swiAccount instead.
 */
package com.zennolio.gamesdk.dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zennolio.gamesdk.dialog.callback.XxSwiAccountCallBack;
import com.zennolio.gamesdk.utils.XxUtils;

/**
 * 自动登录：显示"账号X正在登录"，倒计时结束后登录；倒计时中可切换账号
 */
public class XxSwiAccountLoadingDialog extends BaseDialogFragment {

    private static final int SECONDS = 3;

    /**
     * Uses the main looper, so tick runs on the UI thread and can touch the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private XxSwiAccountCallBack callBack;
    private String account;
    private TextView tvCountdown;
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With SECONDS at 3 the text reads 3, 2, 1 a second apart. A second after "1", this
            // branch logs in, about three seconds in all.
            if (left <= 0) {
                if (callBack != null) {
                    callBack.timeOutLogin();
                }
                dismiss();
                return;
            }
            tvCountdown.setText(left + "秒后自动登录");
            left--;
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Call before showing; the account name is read when the view is built.
     */
    public void setAccountCallBack(XxSwiAccountCallBack callBack, String account) {
        this.callBack = callBack;
        this.account = account;
    }

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_swi_account";
    }

    @Override
    public void initView(View view) {
        //只能切换账号或等倒计时结束
        setCancelable(false);
        TextView tvAccount = (TextView) view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_tv_swi_account"));
        tvCountdown = (TextView) view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_tv_swi_countdown"));
        tvAccount.setText("账号 " + account + " 正在登录");
        view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_btn_swi_account")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels first, so timeOutLogin cannot fire after the user chose to switch.
                handler.removeCallbacks(tick);
                if (callBack != null) {
                    callBack.swiAccount();
                }
                dismiss();
            }
        });
        // Removes any pending tick and resets left, so a rebuilt view runs one countdown, not two.
        handler.removeCallbacks(tick);
        left = SECONDS;
        tick.run();
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown once the view is gone, so no login fires from a dialog closed some
        // other way.
        handler.removeCallbacks(tick);
        super.onDestroyView();
    }
}
