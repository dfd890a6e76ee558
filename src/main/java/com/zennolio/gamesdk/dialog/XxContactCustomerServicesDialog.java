/*
 * Customer-service dialog. When its view is built it posts kefu with the session uname and token,
 * then fills four lines with the phone, QQ, WeChat account and online-service link from the reply.
 */
package com.zennolio.gamesdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.CustomeServiceBean;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;

/**
 * 联系客服：do=kefu 取客服的联系方式并显示
 */
public class XxContactCustomerServicesDialog extends BaseDialogFragment {

    /**
     * Filled when the kefu reply arrives; until then they show their layout defaults.
     */
    private TextView tel, qq, wx, url;

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_customer_service";
    }

    @Override
    public void initView(View view) {
        view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_iv_close_dia")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        tel = (TextView) view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_tv_kefu_tel"));
        qq = (TextView) view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_tv_kefu_qq"));
        wx = (TextView) view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_tv_kefu_wx"));
        url = (TextView) view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_tv_kefu_url"));

        // Sent every time the view is created, so each opening asks again. With no session or
        // user, uname and phpsessid are sent empty.
        XxHttpUtils.getInstance().postBASE_URL().addDo("kefu")
                .addParams("uname", XxBaseInfo.gSessionObj == null ? "" : XxBaseInfo.gSessionObj.getUname())
                .addParams("phpsessid", XXSDK.getInstance().getUser() == null ? "" : XXSDK.getInstance().getUser().getToken())
                .build().execute(new Callback<CustomeServiceBean>(CustomeServiceBean.class) {
            @Override
            protected void onError(int code, String msg) {
                // Failure only shows a toast; the four lines stay as the layout left them.
                ToastUtils.toastShow(mContext, msg);
            }

            @Override
            protected void onNext(CustomeServiceBean bean) {
                // pyq is shown as the WeChat official account, and contactURL as the
                // online-service entry.
                show(tel, "客服电话：", bean.getKft());
                show(qq, "客服QQ：", bean.getKfq());
                show(wx, "微信公众号：", bean.getPyq());
                show(url, "在线客服：", bean.getContactURL());
            }
        });
    }

    /**
     * 没有的联系方式不显示
     */
    private void show(TextView view, String label, String value) {
        // A null or empty value hides the line. Otherwise the label is put in front, e.g. kft
        // "400" shows as "客服电话：400".
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(label + value);
            view.setVisibility(View.VISIBLE);
        }
    }
}
