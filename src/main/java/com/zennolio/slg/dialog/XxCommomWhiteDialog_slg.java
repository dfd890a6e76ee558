/*
 * A configurable prompt dialog with a title, a content text and up to three buttons. The caller
 * stores the title, the content, which buttons to show and their listeners through setConfig, and
 * initView copies these onto the views once, when the view is created. A call to setConfig after
 * that does not update the dialog. The button labels are fixed in initView whatever the caller
 * passes, and onStart sizes the window from the shorter side of the screen.
 */
package com.zennolio.slg.dialog;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zennolio.gamesdk.dialog.BaseDialogFragment;
import com.zennolio.gamesdk.utils.XxUtils;

public class XxCommomWhiteDialog_slg extends BaseDialogFragment {

    private String title;
    private String content;
    private TextView xinxin_tv_dialog_title;
    private TextView xinxin_tv_dialog_content;
    private boolean isShowLeftBtn = false;
    private boolean isShowCenterBtn = false;
    private boolean isShowRightBtn = false;
    private View.OnClickListener liftClickListener;
    private View.OnClickListener rightClickListener;
    private View.OnClickListener centerClickListener;
    private TextView xinxin_tv_dialog_lift;
    private TextView xinxin_tv_dialog_right;
    private TextView xinxin_tv_dialog_center;
    private boolean centerContent = true;

    @Override
    public String getLayoutId() {
        return "slg_xinxin_dialog_commom_white";
    }

    @Override
    public void initView(View view) {
        xinxin_tv_dialog_title = view.findViewById(XxUtils.addRInfo(getActivity(),"id","xinxin_tv_dialog_title"));
        xinxin_tv_dialog_title.setText(title);
        xinxin_tv_dialog_content = view.findViewById(XxUtils.addRInfo(getActivity(),"id","xinxin_tv_dialog_content"));
        xinxin_tv_dialog_content.setText(content);
        // Centred when centerContent is true; otherwise left-aligned and centred vertically.
        if(centerContent){
            xinxin_tv_dialog_content.setGravity(Gravity.CENTER);

        }else {
            xinxin_tv_dialog_content.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }
        xinxin_tv_dialog_lift = view.findViewById(XxUtils.addRInfo(getActivity(),"id","xinxin_tv_dialog_lift"));
        // The labels of all three buttons are set here and cannot be changed through setConfig.
        xinxin_tv_dialog_lift.setText("稍后绑定");
        // A null listener is skipped, so the button gets no click handler from this class; the
        // same holds for the right and centre buttons.
        if(liftClickListener !=null){
            xinxin_tv_dialog_lift.setOnClickListener(liftClickListener);
        }
        xinxin_tv_dialog_right = view.findViewById(XxUtils.addRInfo(getActivity(),"id","xinxin_tv_dialog_right"));
        xinxin_tv_dialog_right.setText("实名认证");
        if(rightClickListener !=null){
            xinxin_tv_dialog_right.setOnClickListener(rightClickListener);
        }
        xinxin_tv_dialog_center = view.findViewById(XxUtils.addRInfo(getActivity(),"id","xinxin_tv_dialog_center"));
        if(centerClickListener !=null){
            xinxin_tv_dialog_center.setOnClickListener(centerClickListener);
        }
        xinxin_tv_dialog_center.setText("立即绑定");

        // Visibility is only ever set to VISIBLE. A false flag leaves the button as the layout
        // declares it.
        if(isShowLeftBtn){
            xinxin_tv_dialog_lift.setVisibility(View.VISIBLE);
        }
        if(isShowCenterBtn){
            xinxin_tv_dialog_center.setVisibility(View.VISIBLE);
        }
        if(isShowRightBtn){
            xinxin_tv_dialog_right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The shorter side is used in both orientations. For example, a 1920x1080 landscape
            // screen and a 1080x1920 portrait screen both give a window of 810x540. A square
            // screen takes the else branch, which gives the same result.
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int)(dm.heightPixels * 0.75),
                        (int)(dm.heightPixels * 0.5));
            } else {
                getDialog().getWindow().setLayout((int)(dm.widthPixels * 0.75),
                        (int)(dm.widthPixels * 0.5));
            }

        }
    }

    /**
     * Only stores the values in fields, not in fragment arguments, so it must be called on the
     * very instance that is shown and before its view is created.
     */
    public void setConfig(String title,
                          String content,
                          boolean isShowLeftBtn,
                          boolean isShowCenterBtn,
                          boolean isShowRightBtn,
                          final View.OnClickListener liftClickListener,
                          final View.OnClickListener centerClickListener,
                          final View.OnClickListener rightClickListener){
        this.title = title;
        this.content = content;
        this.isShowLeftBtn = isShowLeftBtn;
        this.isShowCenterBtn = isShowCenterBtn;
        this.isShowRightBtn = isShowRightBtn;
        this.liftClickListener = liftClickListener;
        this.centerClickListener = centerClickListener;
        this.rightClickListener = rightClickListener;

    }
}
