/*
 * Gift page. When the view is created it posts giftList with the session's uname and token, builds
 * one row per gift, and wires each row's button to a getGift claim for that gift's hd. A claimed
 * code turns the row's button into a disabled "已领取" and shows the code line. The static helpers
 * request and showRows are shared with NumberCaseFrgment, which reuses this layout and GiftList
 * for its own list.
 */
package com.zennolio.gamesdk.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.model.GiftCodeJBean;
import com.zennolio.gamesdk.net.model.GiftDatas;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包页：do=giftList 列出礼包，每行的按钮 do=getGift 领取礼包码
 */
public class GiftBagFragment extends Fragment {

    /**
     * giftList / myGiftList 的返回：data 为礼包行
     */
    static class GiftList extends BaseData {
        /**
         * Gift rows as returned; null or empty shows the empty text.
         */
        List<GiftDatas> data;
    }

    /**
     * Both views are set in onCreateView and rewritten by every load result.
     */
    private LinearLayout list;
    private TextView empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(XxUtils.addRInfo(getActivity(), "layout", "xinxin_fragment_gift_list"), container, false);
        list = (LinearLayout) view.findViewById(XxUtils.addRInfo(getActivity(), "id", "xinxin_ll_gift_list"));
        empty = (TextView) view.findViewById(XxUtils.addRInfo(getActivity(), "id", "xinxin_tv_gift_empty"));
        load();
        return view;
    }

    private void load() {
        request("giftList").build().execute(new Callback<GiftList>(GiftList.class) {
            @Override
            protected void onError(int code, String msg) {
                showRows(list, empty, null, msg);
            }

            @Override
            protected void onNext(GiftList result) {
                // showRows makes one row per gift in list order, so row i belongs to gift i. With
                // no gifts the returned list is empty, and the loop never reads result.data.
                List<View> rows = showRows(list, empty, result.data, "暂无礼包");
                for (int i = 0; i < rows.size(); i++) {
                    bindButton(rows.get(i), result.data.get(i));
                }
            }
        });
    }

    /**
     * A gift that already carries a code is shown as claimed and gets no click listener, so it
     * cannot be claimed again from this row.
     */
    private void bindButton(final View row, final GiftDatas gift) {
        final Button button = (Button) row.findViewById(XxUtils.addRInfo(row.getContext(), "id", "xinxin_btn_get_gift"));
        button.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(gift.getCode())) {
            received(row, gift.getCode());
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGift(row, gift);
            }
        });
    }

    private void getGift(final View row, GiftDatas gift) {
        // Read once, so the callbacks use the activity from the time of the click rather than
        // whatever getActivity returns when the reply arrives.
        final Activity activity = getActivity();
        request("getGift").addParams("hd", gift.getHd())
                .isShowprogressDia(true, activity)
                .build().execute(new CallBackAdapter<GiftCodeJBean>(GiftCodeJBean.class) {
            @Override
            protected void onError(int code, String msg) {
                // 需要多充值（needPayMore）等拒绝都只提示服务端的说明
                ToastUtils.toastShow(activity, msg);
            }

            @Override
            public void onErrorBySm(GiftCodeJBean result) {
                if (result.getData() == null) {
                    return;
                }
                if (result.getData().isNeedBindPhone()) {
                    DialogManager.getDefault().showBindPhone(activity, null);
                } else if (result.getData().isNeedBindIdCard()) {
                    DialogManager.getDefault().showVerifyDialog(activity);
                }
            }

            @Override
            protected void onNext(GiftCodeJBean result) {
                ToastUtils.toastShow(activity, "领取成功");
                // Marks only this row; the rest of the list is not reloaded.
                received(row, result.getCode());
            }
        });
    }

    /**
     * Puts the code in the row's code line with the "礼包码：" prefix and disables the button with
     * "已领取". Used both for codes the server already gave and for codes just claimed.
     */
    private void received(View row, String code) {
        Button button = (Button) row.findViewById(XxUtils.addRInfo(row.getContext(), "id", "xinxin_btn_get_gift"));
        button.setText("已领取");
        button.setEnabled(false);
        TextView codeView = (TextView) row.findViewById(XxUtils.addRInfo(row.getContext(), "id", "xinxin_tv_gift_code"));
        codeView.setText("礼包码：" + code);
        codeView.setVisibility(View.VISIBLE);
    }

    /**
     * 带上当前登录会话的请求
     */
    static XxHttpUtils.RequestBuilder request(String action) {
        // With no session the uname is "", and with no logged-in user phpsessid is "". The request
        // is still sent in both cases.
        return XxHttpUtils.getInstance().postBASE_URL().addDo(action)
                .addParams("uname", XxBaseInfo.gSessionObj == null ? "" : XxBaseInfo.gSessionObj.getUname())
                .addParams("phpsessid", XXSDK.getInstance().getUser() == null ? "" : XXSDK.getInstance().getUser().getToken());
    }

    /**
     * 把礼包逐行放进列表（名称、内容、已有的礼包码）；没有行时显示 emptyText
     */
    static List<View> showRows(LinearLayout list, TextView empty, List<GiftDatas> gifts, String emptyText) {
        List<View> rows = new ArrayList<>();
        // Clears the list first, so a reload replaces the rows instead of adding to them.
        list.removeAllViews();
        // On error the caller passes null gifts and the server message, so that message shows in
        // the empty view.
        if (gifts == null || gifts.isEmpty()) {
            empty.setText(emptyText);
            empty.setVisibility(View.VISIBLE);
            return rows;
        }
        empty.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(list.getContext());
        for (GiftDatas gift : gifts) {
            // Inflated against the list without attaching it, so the row gets the list's layout
            // params; it is added below.
            View row = inflater.inflate(XxUtils.addRInfo(list.getContext(), "layout", "xinxin_item_gift"), list, false);
            ((TextView) row.findViewById(XxUtils.addRInfo(list.getContext(), "id", "xinxin_tv_gift_name"))).setText(gift.getName());
            ((TextView) row.findViewById(XxUtils.addRInfo(list.getContext(), "id", "xinxin_tv_gift_content"))).setText(gift.getContent());
            TextView code = (TextView) row.findViewById(XxUtils.addRInfo(list.getContext(), "id", "xinxin_tv_gift_code"));
            // Rows without a code keep the code line at its layout default visibility.
            if (!TextUtils.isEmpty(gift.getCode())) {
                code.setText("礼包码：" + gift.getCode());
                code.setVisibility(View.VISIBLE);
            }
            list.addView(row);
            rows.add(row);
        }
        return rows;
    }
}
