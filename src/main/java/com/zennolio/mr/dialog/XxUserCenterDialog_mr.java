/*
 * Builds the user center dialog: it shows the current user's name, UID and SDK version, and routes
 * the close button and four action icons through one onClick. Most actions send an interval report
 * and open another dialog. Logout either calls the unlogin service or hands off to XinxinUser. The
 * dialog subscribes to EventBus in initView so that account-upgrade and password-change events
 * close it, and it unsubscribes in onDestroyView.
 */
package com.zennolio.mr.dialog;

import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.game.sdk.plugin.XinxinUser;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.callback.UnLoginServiceCallback;
import com.zennolio.gamesdk.dialog.BaseDialogFragment;
import com.zennolio.gamesdk.dialog.GiftBagDialog;
import com.zennolio.gamesdk.dialog.XxAccountDialog;
import com.zennolio.gamesdk.dialog.XxContactCustomerServicesDialog;
import com.zennolio.gamesdk.dialog.callback.LogOutListern;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.ServicesUtil;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.logreport.DataReportUtils;
import com.zennolio.mobile.eventbus.AccountUpgradeEvent;
import com.zennolio.mobile.eventbus.ChangePasswordEvent;
import de.greenrobot.event.EventBus;

public class XxUserCenterDialog_mr extends BaseDialogFragment implements View.OnClickListener {


    private TextView mr_xinxin_user_name;
    private TextView mr_xinxin_user_id;
    private TextView mr_xinxin_tv_version;
    private ImageView xinxin_iv_close_dia;
    private ImageView mr_xinxin_account;
    private ImageView mr_xinxin_gift;
    private ImageView mr_xinxin_kefu;
    private ImageView mr_xinxin_logout;

    @Override
    public String getLayoutId() {
        return "mr_xinxin_dialog_account_center";
    }

    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);

        xinxin_iv_close_dia = (ImageView) view.findViewById(XxUtils.addRInfo("id","xinxin_iv_close_dia"));
        xinxin_iv_close_dia.setOnClickListener(this);
        mr_xinxin_user_name = (TextView)view.findViewById(XxUtils.addRInfo("id","mr_xinxin_user_name"));
        mr_xinxin_user_id = (TextView)view.findViewById(XxUtils.addRInfo("id","mr_xinxin_user_id"));
        mr_xinxin_tv_version = (TextView)view.findViewById(XxUtils.addRInfo("id","mr_xinxin_tv_version"));

        String userName = "";
        String userID = "";
        // Both strings stay empty unless a user exists with a non-empty username, so in that case
        // the UID line reads just "UID:".
        if (XXSDK.getInstance().getUser()!=null&& !TextUtils.isEmpty(XXSDK.getInstance().getUser().getUsername())){
            userName = XXSDK.getInstance().getUser().getUsername();
            // Concatenating with an empty string turns the ID into text for setText.
            userID = XXSDK.getInstance().getUser().getUserID()+"";
        }
        mr_xinxin_user_name.setText(userName);
        mr_xinxin_user_id.setText("UID:"+userID);
        mr_xinxin_tv_version.setText("版本:" + XxBaseInfo.gVersion);

        mr_xinxin_account = (ImageView)view.findViewById(XxUtils.addRInfo("id","mr_xinxin_account"));
        mr_xinxin_gift = (ImageView)view.findViewById(XxUtils.addRInfo("id","mr_xinxin_gift"));
        mr_xinxin_kefu = (ImageView)view.findViewById(XxUtils.addRInfo("id","mr_xinxin_kefu"));
        mr_xinxin_logout = (ImageView)view.findViewById(XxUtils.addRInfo("id","mr_xinxin_logout"));

        mr_xinxin_account.setOnClickListener(this);
        mr_xinxin_gift.setOnClickListener(this);
        mr_xinxin_kefu.setOnClickListener(this);
        mr_xinxin_logout.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        // Views are compared by identity, so only the icons and close button wired in initView can
        // match.
        if (view == mr_xinxin_kefu){
            DataReportUtils.getDefault().onIntervalReport("530");
            XxContactCustomerServicesDialog xxContactCustomerServicesDialog = new XxContactCustomerServicesDialog();
            xxContactCustomerServicesDialog.show(mContext.getFragmentManager(), "XxContactCustomerServicesDialog");
        }else if (view == mr_xinxin_account){
            DataReportUtils.getDefault().onIntervalReport("190");
            XxAccountDialog xxAccountDialog = new XxAccountDialog();
            // Lets the account dialog close this one when the user logs out there;
            // dismissAllowingStateLoss does not throw if the activity has already saved its state.
            xxAccountDialog.setLogOutListern(new LogOutListern() {
                @Override
                public void logOut() {
                    XxUserCenterDialog_mr.this.dismissAllowingStateLoss();
                }
            });
            // The account dialog is shown with this fragment's getFragmentManager(), while the
            // service and gift dialogs use mContext's.
            xxAccountDialog.show(getFragmentManager(), "XxUserCenterDialog");
        }
        else if (view == mr_xinxin_gift){
            DataReportUtils.getDefault().onIntervalReport("400");
            GiftBagDialog xxGiftBagDialog = new GiftBagDialog();
            if (!xxGiftBagDialog.isAdded() && !xxGiftBagDialog.isVisible() && !xxGiftBagDialog.isRemoving() && xxGiftBagDialog.getTag() == null) {
                FragmentTransaction ft = mContext.getFragmentManager().beginTransaction();
                // Added by a manual transaction under the tag "xxGiftBagDialog";
                // commitAllowingStateLoss lets the commit go through even after state has been
                // saved.
                ft.add(xxGiftBagDialog, "xxGiftBagDialog");
                ft.commitAllowingStateLoss();
            }
        }
        else if (view == xinxin_iv_close_dia){
            XxUserCenterDialog_mr.this.dismissAllowingStateLoss();
        }
        else if (view == mr_xinxin_logout){
            // The isXinxin path checks the network, reports "370" and calls the unlogin service;
            // the other path only calls XinxinUser.logout() and leaves this dialog open.
            if (XxConnectSDK.getInstance().isXinxin()) {
                if (!CommonFunctionUtils.isNetWorkAvailable(mContext)) {
                    // Without a network, the method returns before any report or request.
                    ToastUtils.toastShow(mContext, "网络错误");
                    return;
                }
                DataReportUtils.getDefault().onIntervalReport("370");
                ServicesUtil.unLogin(mContext, new UnLoginServiceCallback() {
                    @Override
                    public void onError(int code, String errorMessage) {
                        // On error only the message is shown; the dialog stays open and the
                        // auto-login setting is unchanged.
                        ToastUtils.toastShow(mContext, errorMessage);
                    }

                    @Override
                    public void onNext() {


                        //sdk 态切换为未登录态
                        XXSDK.getInstance().onResult(8, "logout success");
                        //关闭自动登录
                        SPUtils.put(mContext, "isautologin", false);
                         // The dialog closes last, after the SDK has been set to logged out and
                         // auto-login has been turned off.
                         XxUserCenterDialog_mr.this.dismissAllowingStateLoss();

                    }
                });
            }else {
                XinxinUser.getInstance().logout();
            }
        }
    }



    /**
     * @return void
     * @parameter
     * @Description: 账号升级后关闭用户中心
     */
    public void onEvent(AccountUpgradeEvent event) {
        // An account upgrade closes the center, since the details it shows are no longer current.
        dismissAllowingStateLoss();
    }

    /**
     * A password change closes the center in the same way.
     */
    public void onEvent(ChangePasswordEvent event) {
        dismissAllowingStateLoss();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in initView, so events stop arriving once the view is torn
        // down.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
