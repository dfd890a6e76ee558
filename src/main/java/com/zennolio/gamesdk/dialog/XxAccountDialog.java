/*
 * Account menu dialog. One click handler tells the five views apart by identity. It opens the
 * bind-phone, ID verification or change-password dialog, closes, or logs out through
 * ServicesUtil.unLogin.
 */
package com.zennolio.gamesdk.dialog;

import android.view.View;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.callback.UnLoginServiceCallback;
import com.zennolio.gamesdk.dialog.callback.LogOutListern;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.ServicesUtil;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.slg.dialog.XxChangePsdDialog_slg;

/**
 * 账号管理：绑定手机、实名认证、修改密码、退出登录
 */
public class XxAccountDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Optional. It is told after a successful logout; when it is null that step is skipped.
     */
    private LogOutListern logOutListern;
    private View bindPhone, verify, changePsd, logout, close;

    public void setLogOutListern(LogOutListern listern) {
        this.logOutListern = listern;
    }

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_account";
    }

    @Override
    public void initView(View view) {
        close = view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_iv_close_dia"));
        bindPhone = view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_account_bind_phone"));
        verify = view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_account_verify"));
        changePsd = view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_account_change_psd"));
        logout = view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_account_logout"));
        close.setOnClickListener(this);
        bindPhone.setOnClickListener(this);
        verify.setOnClickListener(this);
        changePsd.setOnClickListener(this);
        logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == bindPhone) {
            // Passes null as the second argument, the same as the gift page does when bind-phone
            // is needed.
            DialogManager.getDefault().showBindPhone(mContext, null);
        } else if (v == verify) {
            DialogManager.getDefault().showVerifyDialog(mContext);
        } else if (v == changePsd) {
            new XxChangePsdDialog_slg().show(mContext.getFragmentManager(), "XxChangePsdDialog_slg");
        } else if (v == logout) {
            // The dialog stays open until the server answers, and only success closes it.
            ServicesUtil.unLogin(mContext, new UnLoginServiceCallback() {
                @Override
                public void onNext() {
                    // 与用户中心的退出相同：通知未登录、关闭自动登录，再关掉用户中心和本窗口
                    XXSDK.getInstance().onResult(8, "logout success");
                    // Stores false under "isautologin" in SPUtils, so the saved auto-login flag is
                    // off.
                    SPUtils.put(mContext, "isautologin", false);
                    if (logOutListern != null) {
                        logOutListern.logOut();
                    }
                    dismissAllowingStateLoss();
                }

                @Override
                public void onError(int code, String msg) {
                    ToastUtils.toastShow(mContext, msg);
                }
            });
        } else if (v == close) {
            dismissAllowingStateLoss();
        }
    }
}
