/*
 * Hosts three child fragments (notice, activity and strategy) under a row of tabs inside a
 * full-screen dialog. onCreate builds the fragment list once. initView binds the views, makes the
 * close button dismiss the dialog and checks the notice tab, which fires onCheckedChanged and
 * shows the first fragment. Each later tab change maps the checked id to an index from 0 to 2 and
 * passes the current and chosen fragments to switchFrament. switchFrament hides the old fragment
 * and adds or shows the new one in the content frame. mContent records which fragment is visible
 * between switches.
 */
package com.zennolio.slg.dialog;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zennolio.gamesdk.dialog.BaseDialogFragment;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.slg.fragment.ActivityFragment;
import com.zennolio.slg.fragment.NoticeFragment;
import com.zennolio.slg.fragment.StrategyFragment;
import com.zennolio.slg.widget.UnderLineRadioBtn;

import java.util.ArrayList;
import java.util.List;

public class XxNewsDialog_slg extends BaseDialogFragment implements RadioGroup.OnCheckedChangeListener {
    private ImageView xinxin_iv_close_dia;
    private TextView tvTitle;
    private UnderLineRadioBtn rbStrategy;
    private UnderLineRadioBtn rbActivity;
    private UnderLineRadioBtn rbNotice;
    private RadioGroup rg;
    /**
     * This is the fragment now on screen, and it stays null until the first tab is checked.
     */
    private Fragment mContent;
    /**
     * The order is fixed: index 0 is notice, 1 is activity and 2 is strategy, matching the
     * positions set in onCheckedChanged.
     */
    private List<Fragment> mBaseFragment;
    /**
     * This is the index into mBaseFragment of the selected tab, and it is 0 by default.
     */
    private int position;
    private FrameLayout xinxin_fl_gift_content;

    @Override
    public String getLayoutId() {
        return "slg_xinxin_dialog_news";
    }

    @Override
    public void initView(View view) {
        getDialog().getWindow().setWindowAnimations(XxUtils.addRInfo("style","slg_xinxin_dialogWindowAnim"));
        tvTitle =(TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_top_title_slg"));
        tvTitle.setText("新闻公告");
        xinxin_iv_close_dia = (ImageView) view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_close_dia"));
        xinxin_iv_close_dia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        xinxin_fl_gift_content = (FrameLayout) view.findViewById(XxUtils.addRInfo("id", "xinxin_fl_gift_content"));
        rbStrategy = (UnderLineRadioBtn) view.findViewById(XxUtils.addRInfo("id", "rb_strategy"));
        rbActivity = (UnderLineRadioBtn) view.findViewById(XxUtils.addRInfo("id", "rb_activity"));
        rbNotice = (UnderLineRadioBtn) view.findViewById(XxUtils.addRInfo("id", "rb_notice"));
        rg = (RadioGroup) view.findViewById(XxUtils.addRInfo("id", "rg"));
        rg.setOnCheckedChangeListener(this);
        // The tab is checked after the listener is set, so the notice fragment appears when the
        // dialog opens. This relies on onCreate having already filled mBaseFragment.
        rbNotice.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // An id matching none of the three tabs leaves position unchanged, so getFragment returns
        // mContent and switchFrament does nothing. For example, checking rb_activity sets position
        // to 1 and shows the ActivityFragment.
        if (checkedId == XxUtils.addRInfo("id", "rb_notice")) {
            position = 0;
        } else if (checkedId == XxUtils.addRInfo("id", "rb_activity")) {
            position = 1;
        } else if (checkedId == XxUtils.addRInfo("id", "rb_strategy")) {
            position = 2;
        }
        switchFrament(mContent, getFragment());
    }

    private Fragment getFragment() {
        return mBaseFragment.get(position);
    }
    /**
     * The three fragments are created once per dialog instance and reused on every tab switch.
     */
    private void initFragment() {
        mBaseFragment = new ArrayList<>();
        mBaseFragment.add(new NoticeFragment());
        mBaseFragment.add(new ActivityFragment());
        mBaseFragment.add(new StrategyFragment());
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
    }
    /**
     * Fragments are hidden rather than replaced, so switching back keeps their views and state.
     * Trace: opening adds notice; choosing activity hides notice and adds activity; returning to
     * notice hides activity and shows notice because it is already added. When from equals to,
     * nothing is committed.
     */
    private void switchFrament(Fragment from, Fragment to) {
        if (from != to) {
            this.mContent = to;
            // commitAllowingStateLoss lets the switch go through even after the host state is
            // saved, but the transaction is then not kept if that state is restored.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (!to.isAdded()) {// 首先判断是否被add过
                if (from != null) {
                    transaction.hide(from);// 隐藏当前的fragment
                }
                if (to != null) {
                    transaction.add(XxUtils.addRInfo("id", "xinxin_fl_gift_content"), to).commitAllowingStateLoss();// 把第二个添加上去
                }
            } else {// 已经添加过
                if (from != null) {
                    transaction.hide(from);// 隐藏当前的fragment
                }
                if (to != null) {
                    transaction.show(to).commitAllowingStateLoss(); // 把第二个显示出来
                }
            }
        }
    }


    /**
     * The window is resized on every start, so it fills its parent again each time the dialog is
     * shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics outMetrics = new DisplayMetrics();//获取屏幕宽高
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        //方式一 适配
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Both orientations match the parent, so the dialog always fills the window.
            if (outMetrics.widthPixels > outMetrics.heightPixels) {
                getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }
}
