/*
 * Requests couponList with the session's uname and the user token, then fills a list with one
 * inflated row per active coupon. When opened with isFromPay, rows become clickable, and pick
 * compares the order price with the coupon's threshold. If the price meets it, the coupon's money
 * and code go out as a PayCouponEvent on the default EventBus and the dialog closes. Request
 * failure text and the no-coupon message both appear in the empty view.
 */
package com.zennolio.slg.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.dialog.BaseDialogFragment;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.CouponBean;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.mobile.eventbus.PayCouponEvent;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 优惠券：do=couponList 列出可用的券；从支付弹窗打开时（isFromPay）点一张券，
 * 订单金额（payPrice）达到使用门槛就发出 PayCouponEvent 并关闭，不到门槛只提示
 */
public class XxCouponDialog_slg extends BaseDialogFragment {

    private LinearLayout list;
    private TextView empty;
    private boolean isFromPay;
    private float payPrice;

    @Override
    public String getLayoutId() {
        return "slg_xinxin_dialog_coupon";
    }

    @Override
    public void initView(View view) {
        // Without arguments, isFromPay stays false and payPrice 0, so rows are not clickable. A
        // missing key inside the bundle likewise reads as false or 0.0.
        if (getArguments() != null) {
            isFromPay = getArguments().getBoolean("isFromPay");
            payPrice = getArguments().getFloat("payPrice");
        }
        list = (LinearLayout) view.findViewById(XxUtils.addRInfo(mContext, "id", "slg_coupon_list"));
        empty = (TextView) view.findViewById(XxUtils.addRInfo(mContext, "id", "slg_coupon_empty"));
        view.findViewById(XxUtils.addRInfo(mContext, "id", "xinxin_iv_close_dia")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A missing session or user sends empty strings instead of skipping the request.
        XxHttpUtils.getInstance().postBASE_URL().addDo("couponList")
                .addParams("uname", XxBaseInfo.gSessionObj == null ? "" : XxBaseInfo.gSessionObj.getUname())
                .addParams("phpsessid", XXSDK.getInstance().getUser() == null ? "" : XXSDK.getInstance().getUser().getToken())
                .build()
                .execute(new Callback<CouponBean>(CouponBean.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        empty.setText(msg);
                    }

                    @Override
                    protected void onNext(CouponBean bean) {
                        // A null data or list is treated as an empty list, so such a reply shows
                        // the no-coupon message instead of throwing.
                        List<CouponBean.DataBean.ListBean.ActiveBean> active = bean.getData() == null || bean.getData().getList() == null
                                ? null : bean.getData().getList().getActive();
                        showCoupons(active);
                    }
                });
    }

    private void showCoupons(List<CouponBean.DataBean.ListBean.ActiveBean> coupons) {
        // Clearing first keeps rows from doubling if showCoupons runs again.
        list.removeAllViews();
        if (coupons == null || coupons.isEmpty()) {
            empty.setText("暂无可用优惠券");
            return;
        }
        empty.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (final CouponBean.DataBean.ListBean.ActiveBean coupon : coupons) {
            // attachToRoot is false, so the row takes list's layout params but is added only by
            // addView below.
            View row = inflater.inflate(XxUtils.addRInfo(mContext, "layout", "slg_xinxin_item_coupon"), list, false);
            ((TextView) row.findViewById(XxUtils.addRInfo(mContext, "id", "slg_coupon_money"))).setText("¥" + coupon.getCoupon_money());
            ((TextView) row.findViewById(XxUtils.addRInfo(mContext, "id", "slg_coupon_title"))).setText(coupon.getTitle());
            ((TextView) row.findViewById(XxUtils.addRInfo(mContext, "id", "slg_coupon_rule")))
                    .setText("满" + coupon.getMin_order_money() + "元可用  " + coupon.getExpire_date_text());
            // Outside the payment flow, rows stay display-only.
            if (isFromPay) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pick(coupon);
                    }
                });
            }
            list.addView(row);
        }
    }

    private void pick(CouponBean.DataBean.ListBean.ActiveBean coupon) {
        // Equal amounts pass: payPrice 50 against a 50 threshold posts the event. 30 against 50
        // only shows the toast and keeps the dialog open.
        if (payPrice < coupon.getMin_order_money()) {
            ToastUtils.toastShow(mContext, "订单满" + coupon.getMin_order_money() + "元才能使用该优惠券");
            return;
        }
        EventBus.getDefault().post(new PayCouponEvent(coupon.getCoupon_money(), coupon.getCoupon_code()));
        dismiss();
    }
}
