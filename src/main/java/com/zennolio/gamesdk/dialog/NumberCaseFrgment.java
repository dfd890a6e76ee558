/*
 * Shows the user's claimed gifts from myGiftList in the gift-list layout, using GiftBagFragment's
 * request and showRows. Rows get no button binding. The list reloads each time the fragment
 * becomes visible again.
 */
package com.zennolio.gamesdk.dialog;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.utils.XxUtils;

/**
 * 号码箱：do=myGiftList 列出已领取的礼包码；每次切到这一页时重新取
 */
public class NumberCaseFrgment extends Fragment {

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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // list is null until onCreateView runs, so a show before then does not start a load.
        if (!hidden && list != null) {
            load();
        }
    }

    private void load() {
        GiftBagFragment.request("myGiftList").build().execute(new Callback<GiftBagFragment.GiftList>(GiftBagFragment.GiftList.class) {
            @Override
            protected void onError(int code, String msg) {
                GiftBagFragment.showRows(list, empty, null, msg);
            }

            @Override
            protected void onNext(GiftBagFragment.GiftList result) {
                // A null or empty list shows "还没有领取过礼包"; errors show the server message instead.
                GiftBagFragment.showRows(list, empty, result.data, "还没有领取过礼包");
            }
        });
    }
}
