/*
 * Supplies article type "3" to NewsListFragment, which loads and lists those articles.
 */
package com.zennolio.slg.fragment;

/**
 * 新闻弹窗的攻略页
 */
public class StrategyFragment extends NewsListFragment {

    @Override
    protected String getType() {
        return "3";
    }
}
