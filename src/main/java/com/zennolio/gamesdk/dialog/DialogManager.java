/*
 * Process-wide entry point that creates and shows the SDK's dialogs for an activity from model
 * data. Each method builds a fresh fragment, fills it through setters or an arguments Bundle, and
 * adds it to the activity's FragmentManager, either with show or with a transaction committed with
 * commitAllowingStateLoss. The only shared state is the last anti-addiction tips dialog, kept so
 * that a new tips dialog replaces one still on screen. Some branches depend on
 * XxBaseInfo.gFlavorName and XxBaseInfo.SDK_ENTER_BY_URL, read at call time.
 */
package com.zennolio.gamesdk.dialog;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zennolio.gamesdk.callback.AgreementCheckCallBack;
import com.zennolio.gamesdk.callback.ClickCallback;
import com.zennolio.gamesdk.net.model.DomainConfigBean;
import com.zennolio.gamesdk.net.model.HeartArrivedBean;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.redpacket.XxWebActivity_redpacket;
import com.zennolio.gamesdk.redpacket.constant.MethodConstant;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.slg.dialog.XxAuthenticationDialog_slg;
import com.zennolio.slg.dialog.XxBindingPhoneDialog_slg;

public class DialogManager {
    /**
     * Created lazily by getDefault with double-checked locking.
     */
    private static DialogManager defaultInstance;
    /**
     * Holds the latest tips dialog from either showPreventIndulgenceTipsDialog overload;
     * showVerifyDialog uses its own local variable and leaves this field alone.
     */
    private XxPreventIndulgenceTipsDialog preventIndulgenceTipsDialog;

    public static DialogManager getDefault() {
        if (defaultInstance == null) {
            synchronized (DialogManager.class) {
                if (defaultInstance == null) {
                    defaultInstance = new DialogManager();
                }
            }
        }

        return defaultInstance;
    }

    /**
     * 显示协议弹窗
     */
    public void showAgreementDialog(Activity mActivity, DomainConfigBean.Gamedict gamedict, AgreementCheckCallBack checkCallBack) {
        // A null gamedict shows nothing and the callback is never called.
        if (gamedict != null) {
            AgreementDialog agreementDialog = new AgreementDialog();
            agreementDialog.setAgreementCallback(checkCallBack);
            // gametextment is the phrase to link inside gametext and gameage is the URL it opens;
            // gametextpriv and gamepriv are the second phrase and URL pair.
            agreementDialog.setAgreement(gamedict.getGametitle(), gamedict.getGametext(), gamedict.getGametextment(), gamedict.getGameage(), gamedict.getGamepriv(), gamedict.getGametextpriv());
            agreementDialog.show(mActivity.getFragmentManager(), "XxAgreementDialog");
        }
    }

    /**
     * 根据不同游戏展示不同类型的绑定手机号窗口
     */
    public void showBindPhone(Activity mActivity, Bundle bundle) {
        // Returns early when there is no live activity, since the code below needs its
        // FragmentManager.
        if (mActivity == null || mActivity.isFinishing()) {
            LogUtil.e("mActivity is null");
            return;
        }
        switch (XxBaseInfo.gFlavorName) {
            case "ui_sanguo":
                if (XxBaseInfo.SDK_ENTER_BY_URL) {
                    // isForce defaults to false when no bundle is given; only this flag, not the
                    // bundle, goes to the web activity.
                    boolean isForce = bundle != null ? bundle.getBoolean("isForce") : false;
                    XxWebActivity_redpacket.startAct(mActivity, XxBaseInfo.MIXED_SDK_URL, MethodConstant.BIND_PHONE,isForce);
                } else {
                    XxBindingPhoneDialog_slg dialog_slg = new XxBindingPhoneDialog_slg();
                    if (bundle != null) {
                        dialog_slg.setArguments(bundle);
                    }
                    if (!dialog_slg.isAdded() && !dialog_slg.isVisible() && !dialog_slg.isRemoving() && dialog_slg.getTag() == null) {
                        // Added through a transaction that allows state loss, so this works even
                        // after the activity has saved its state.
                        FragmentTransaction ft = mActivity.getFragmentManager().beginTransaction();
                        ft.add(dialog_slg, "XxBindingPhoneDialog_slg");
                        ft.commitAllowingStateLoss();
                    }
                }
                break;
            default:
                // Every other flavor shows the standard binding dialog, with the optional bundle
                // as its arguments.
                XxBindingPhoneDialog_slg dialog = new XxBindingPhoneDialog_slg();
                if (bundle != null) {
                    dialog.setArguments(bundle);
                }
                dialog.show(mActivity.getFragmentManager(), "XxBindingPhoneDialog");
                break;
        }


    }

    /**
     * 通用样式的弹窗
     */
    public void showCommonDialog(Activity mActivity, String title, String msg, boolean isLeftTv, boolean isCancel,boolean isRightTv, ClickCallback mCallback) {
        if (mActivity == null || mActivity.isFinishing()) {
            LogUtil.e("mActivity is null");
            return;
        }
        XxCommomDialog xxCommomDialog = new XxCommomDialog();
        // Both buttons forward to the optional callback and then close the dialog, so a null
        // callback still dismisses it. isLeftTv and isRightTv are passed to setConfig unchanged.
        xxCommomDialog.setConfig(title, msg, isLeftTv,  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onLeftClick();
                }
                xxCommomDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onRightClick();
                }
                xxCommomDialog.dismiss();
            }
        },isRightTv);
        // isCancel decides whether the user can cancel the dialog, for example with the back key.
        xxCommomDialog.setCancelable(isCancel);
        if (!xxCommomDialog.isAdded() && !xxCommomDialog.isVisible() && !xxCommomDialog.isRemoving() && xxCommomDialog.getTag() == null) {
            FragmentTransaction ft = mActivity.getFragmentManager().beginTransaction();
            ft.add(xxCommomDialog, "showTipDialog");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 弹出防沉迷提示
     */
    public void showPreventIndulgenceTipsDialog(Context mActivity, HeartArrivedBean heartArrivedBean) {
        // A null context falls back to XxBaseInfo.gContext; whichever is used is cast to Activity
        // below, so it must be an Activity.
        if (mActivity == null) {
            mActivity = XxBaseInfo.gContext;
        }
        // Nothing is shown unless sm_message is non-empty.
        if (heartArrivedBean == null || heartArrivedBean.getInfo() == null || TextUtils.isEmpty(heartArrivedBean.getInfo().getSm_message())) {
            return;
        }

        // A tips dialog still on screen is dismissed first, so the new one replaces it instead of
        // stacking on top.
        if (preventIndulgenceTipsDialog != null && preventIndulgenceTipsDialog.getDialog() != null && preventIndulgenceTipsDialog.getDialog().isShowing()) {
            preventIndulgenceTipsDialog.dismissAllowingStateLoss();
        }
        preventIndulgenceTipsDialog = new XxPreventIndulgenceTipsDialog();
        Bundle bundle = new Bundle();
        // The whole bean goes into the arguments under HeartArrivedBean for the dialog to read.
        bundle.putSerializable("HeartArrivedBean", heartArrivedBean);
        preventIndulgenceTipsDialog.setArguments(bundle);
        preventIndulgenceTipsDialog.show(((Activity) mActivity).getFragmentManager(), "showPreventIndulgenceTipsDialog");
    }

    public void showPreventIndulgenceTipsDialog(Context mActivity, String[] buttons, String sm_message) {
        if (mActivity == null) {
            mActivity = XxBaseInfo.gContext;
        }
        // This overload needs at least one button but doesn't check the message, unlike the
        // overload above.
        if (buttons == null || buttons.length == 0) {
            return;
        }
        // Wraps the buttons and message in a new HeartArrivedBean so the dialog gets the same
        // arguments as from the other overload.
        HeartArrivedBean.InfoBean infoBean = new HeartArrivedBean.InfoBean();
        infoBean.setSm_buttons(buttons);
        infoBean.setSm_message(sm_message);
        HeartArrivedBean heartArrivedBean = new HeartArrivedBean();
        heartArrivedBean.setInfo(infoBean);
        if (preventIndulgenceTipsDialog != null && preventIndulgenceTipsDialog.getDialog() != null && preventIndulgenceTipsDialog.getDialog().isShowing()) {
            preventIndulgenceTipsDialog.dismissAllowingStateLoss();
        }
        preventIndulgenceTipsDialog = new XxPreventIndulgenceTipsDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("HeartArrivedBean", heartArrivedBean);
        preventIndulgenceTipsDialog.setArguments(bundle);
        preventIndulgenceTipsDialog.show(((Activity) mActivity).getFragmentManager(), "showPreventIndulgenceTipsDialog");
    }

    /**
     * 实名认证流程
     */
    public void showVerifyDialog(Activity mActivity) {
        // Not stored in the field, so later tips dialogs never dismiss it; the action code goes in
        // the arguments under action.
        XxAuthenticationDialog_slg xxAuthenticationDialog = new XxAuthenticationDialog_slg();
        Bundle bundle = new Bundle();
        bundle.putString("action", "350");
        xxAuthenticationDialog.setArguments(bundle);
        xxAuthenticationDialog.show(mActivity.getFragmentManager(), "xxAuthenticationDialog");

    }

}
