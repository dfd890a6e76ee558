/*
 * Supplies article type "1" to NewsListFragment, which loads and lists those articles.
 */
package com.zennolio.slg.fragment;

/**
 * 新闻弹窗的公告页
 */
public class NoticeFragment extends NewsListFragment {

    @Override
    protected String getType() {
        return "1";
    }
}
