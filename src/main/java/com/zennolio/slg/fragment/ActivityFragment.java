/*
 * Supplies article type "2" to NewsListFragment, which loads and lists those articles.
 */
package com.zennolio.slg.fragment;

/**
 * 新闻弹窗的活动页
 */
public class ActivityFragment extends NewsListFragment {

    @Override
    protected String getType() {
        return "2";
    }
}
