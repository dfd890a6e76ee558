/*
 * Dialog with two tabs, a gift list and a number list, held as child fragments stacked in one
 * frame and switched by a radio group. onCreate adds both children, or after recreation finds them
 * again by tag. initView then checks the gift tab, and because the listener is already registered
 * this hides the number fragment. Changing tabs hides one child and shows the other, and the close
 * icon dismisses the dialog.
 */
package com.zennolio.gamesdk.dialog;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.logreport.DataReportUtils;

public class GiftBagDialog extends BaseDialogFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private RadioGroup xinxin_rg_select_gift;
    private RadioButton xinxin_rb_select_gift;
    private RadioButton xinxin_rb_select_case_number;
    private ImageView xinxin_iv_close_dia;
    private FrameLayout xinxin_fl_gift_content;

    private GiftBagFragment giftBagFragment;
    private NumberCaseFrgment numberCaseFrgment;

    /**
     * Runs from onCreate, before initView, so both fragment fields are set before the tab handler
     * uses them.
     */
    private void initFragment(Bundle savedInstanceState) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        //为了防止Fragment重叠，这里需要进行判空和置空
        //这里保存了fragment的引用，所以每次页面被回收后，重置或者进行复用
        if (savedInstanceState != null) {
            // These tags must match the ones used in the add calls below, or the lookups return
            // null.
            giftBagFragment = (GiftBagFragment) getChildFragmentManager().findFragmentByTag("xxGiftBagFragment");
            numberCaseFrgment = (NumberCaseFrgment) getChildFragmentManager().findFragmentByTag("xxNumberCaseFrgment");
        } else {
            giftBagFragment = new GiftBagFragment();
            numberCaseFrgment = new NumberCaseFrgment();
            ft.add(XxUtils.addRInfo("id", "xinxin_fl_gift_content"), giftBagFragment, "xxGiftBagFragment");
            ft.add(XxUtils.addRInfo("id", "xinxin_fl_gift_content"), numberCaseFrgment, "xxNumberCaseFrgment");
        }
        // Committed allowing state loss so that creating the dialog late doesn't throw.
        ft.commitAllowingStateLoss();

    }

    @Override
    public String getLayoutId() {
        // The layout name depends on the build flavor, so each of these layouts must define the
        // ids that initView looks up.
        switch (XxBaseInfo.gFlavorName) {
            case "ui_mori":
                return "mr_xinxin_dialog_gift_bag";
            case "ui_maoxian":
                return "mx_xinxin_dialog_gift_bag";
            default:
                return "xinxin_dialog_gift_bag";
        }

    }

    @Override
    public void initView(View view) {
        xinxin_rg_select_gift = (RadioGroup) view.findViewById(XxUtils.addRInfo("id", "xinxin_rg_select_gift"));
        // The listener is set before the gift button is checked, so setChecked triggers
        // onCheckedChanged, which hides the number fragment and leaves only the gift list visible.
        xinxin_rg_select_gift.setOnCheckedChangeListener(this);
        xinxin_rb_select_gift = (RadioButton) view.findViewById(XxUtils.addRInfo("id", "xinxin_rb_select_gift"));
        xinxin_rb_select_gift.setChecked(true);
        xinxin_rb_select_case_number = (RadioButton) view.findViewById(XxUtils.addRInfo("id", "xinxin_rb_select_case_number"));
        xinxin_iv_close_dia = (ImageView) view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_close_dia"));
        xinxin_iv_close_dia.setOnClickListener(this);
        xinxin_fl_gift_content = (FrameLayout) view.findViewById(XxUtils.addRInfo("id", "xinxin_fl_gift_content"));

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Compares with the buttons' runtime ids, because ids here come from a lookup by name.
        if (checkedId == xinxin_rb_select_gift.getId()) {
            ft.hide(numberCaseFrgment);
            ft.show(giftBagFragment);

            ft.commitAllowingStateLoss();
        } else if (checkedId == xinxin_rb_select_case_number.getId()) {
            // Only a switch to the number tab sends a report.
            DataReportUtils.getDefault().onIntervalReport("440");
            ft.show(numberCaseFrgment);
            ft.hide(giftBagFragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == xinxin_iv_close_dia) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment(savedInstanceState);
    }

}
