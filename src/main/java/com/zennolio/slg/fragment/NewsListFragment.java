/*
 * Shows one page of the news popup. When its view is created, it posts do=getArticleList with the
 * subclass's type. It then fills a vertical list with one title-and-time row per returned article,
 * or shows a text line when there are none or the request fails. The list and empty-text views are
 * found in onCreateView and later written from the network callbacks, which check isAdded first.
 * Tapping a row opens XxNewsDetailDialog_slg with that article's id.
 */
package com.zennolio.slg.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.NoticeBean;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.slg.dialog.XxNewsDetailDialog_slg;

import java.util.List;

/**
 * 新闻弹窗的一页：do=getArticleList 按类型列出文章（标题、时间），点一行打开文章详情
 */
public abstract class NewsListFragment extends Fragment {

    /**
     * Set in onCreateView; each answer from the server rebuilds its children.
     */
    private LinearLayout list;
    private TextView empty;

    /**
     * 发给服务端的文章类型：公告 1，活动 2，攻略 3
     */
    protected abstract String getType();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and view ids are found by resource name at run time, so these names must
        // exist in the app's resources.
        View view = inflater.inflate(XxUtils.addRInfo(getActivity(), "layout", "slg_xinxin_fragment_news"), container, false);
        list = (LinearLayout) view.findViewById(XxUtils.addRInfo(getActivity(), "id", "xinxin_ll_news_list"));
        empty = (TextView) view.findViewById(XxUtils.addRInfo(getActivity(), "id", "xinxin_tv_news_empty"));
        // Fetching starts each time the view is created, so a recreated page asks the server
        // again.
        load();
        return view;
    }

    private void load() {
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("getArticleList")
                .addParams("type", getType())
                .build()
                .execute(new Callback<NoticeBean>(NoticeBean.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        // 弹窗已关掉时不再动界面
                        if (isAdded()) {
                            showEmpty(msg);
                        }
                    }

                    @Override
                    protected void onNext(NoticeBean bean) {
                        if (isAdded()) {
                            // Same guard as in onError: getString and getActivity, used while
                            // building rows, need an attached fragment.
                            showRows(bean.getData());
                        }
                    }
                });
    }

    private void showEmpty(String text) {
        // Rows from an earlier answer are dropped so the message never shows beside a stale list.
        list.removeAllViews();
        empty.setText(text);
        empty.setVisibility(View.VISIBLE);
    }

    private void showRows(List<NoticeBean.DataBean> articles) {
        // A null or empty data list shows the resource text xinxin_news_empty instead of an empty
        // list.
        if (articles == null || articles.isEmpty()) {
            showEmpty(getString(XxUtils.addRInfo(getActivity(), "string", "xinxin_news_empty")));
            return;
        }
        list.removeAllViews();
        empty.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(list.getContext());
        for (final NoticeBean.DataBean article : articles) {
            // Inflated against list without attaching, so the row gets LinearLayout parameters and
            // is added once, by addView below.
            View row = inflater.inflate(XxUtils.addRInfo(getActivity(), "layout", "slg_xinxin_item_news"), list, false);
            ((TextView) row.findViewById(XxUtils.addRInfo(getActivity(), "id", "xinxin_tv_news_title"))).setText(article.getTitle());
            ((TextView) row.findViewById(XxUtils.addRInfo(getActivity(), "id", "xinxin_tv_news_time"))).setText(article.getCreate_time());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(article.getId());
                }
            });
            list.addView(row);
        }
    }

    private void openDetail(String id) {
        Activity activity = getActivity();
        // A row can outlive its activity; a tap after detaching does nothing.
        if (activity == null) {
            return;
        }
        XxNewsDetailDialog_slg dialog = new XxNewsDetailDialog_slg();
        Bundle args = new Bundle();
        args.putString("id", id);
        dialog.setArguments(args);
        dialog.show(activity.getFragmentManager(), "XxNewsDetailDialog_slg");
    }
}
