/*
 * Base for the dialogs here. It inflates a subclass layout found by resource name, lets the
 * subclass bind views in initView, sizes the window from the screen in onStart, and shows or
 * dismisses without throwing after the host state is saved. Subclasses supply getLayoutId and
 * initView, and onCreateView calls them in that order. mContext is the attached activity, set in
 * onAttach, and is used for resource lookup and by subclasses. A layout listener can also send
 * report ids once the dialog is visible.
 */
package com.zennolio.gamesdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.logreport.DataReportUtils;

import java.lang.reflect.Field;

public abstract class BaseDialogFragment extends DialogFragment {

    protected static final float ALPHA = 1.0F;
    public Activity mContext;

    /**
     * Returns true when a commit could throw for state loss. A null manager, or a failure to read
     * the field, counts as saved, so callers fall back to the path that tolerates state loss.
     */
    private boolean isStateSaved(FragmentManager fragmentManager) {
        if (null == fragmentManager) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return fragmentManager.isStateSaved();
            } else {
                try {
                    // Below API 26 there is no public isStateSaved, so the private mStateSaved
                    // field is read by reflection.
                    Class sClass = fragmentManager.getClass();
                    Field saved = sClass.getDeclaredField("mStateSaved");
                    saved.setAccessible(true);
                    return saved.getBoolean(fragmentManager);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    //这里重写dismiss方法 防止抛出异常
    @Override
    public void dismiss() {
        if (isStateSaved(getFragmentManager())) {
            super.dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }

    /**
     * 获取当前layout
     */
    public abstract String getLayoutId();

    /**
     * 初始化view
     */
    public abstract void initView(View view);


    @Override
    public void onActivityCreated(Bundle bundle) {
        // With no dialog created, turning off showsDialog stops DialogFragment from putting the
        // view into a dialog. Any exception from the superclass is printed and swallowed.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        try {
            super.onActivityCreated(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for resource lookups in onCreateView and for subclasses that need the activity.
        mContext = activity;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (null != window) {
                // Custom window animations are applied only on Android 10 and later; the
                // transparent background lets the layout draw its own shape.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    window.setWindowAnimations(XxUtils.addRInfo(mContext, "style", "xinxin_sec_dialog_animations"));
                }
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // The layout is found by the name from getLayoutId, and initView runs right after
        // inflation so subclasses bind views before the view is returned.
        View view = inflater.inflate(XxUtils.addRInfo(mContext, "layout", getLayoutId()), container);
        initView(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() != null && getDialog().getWindow() != null) {
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // The base width is the shorter screen side, so the dialog has the same size in either
            // orientation.
            double width = screenWidth > screenHeight ? screenHeight : screenWidth;

            // The default is a square of 85% of that side: on a 1080 x 2340 screen the width is
            // 1080 and the window becomes 918 x 918. ui_maoxian gives 1026 x 864. ui_gaoda keeps
            // the width and uses WRAP_CONTENT (-2), which survives the int cast as the wrap flag.
            double dialogWidth = width * 0.85;
            double dialogHeight = dialogWidth;

            //根据UI版本适配弹窗尺寸
            switch (XxBaseInfo.gFlavorName) {
                case "ui_maoxian":
                    dialogWidth = width * 0.95;
                    dialogHeight = width * 0.80;
                    break;
                case "ui_gaoda":
                    dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
                    break;
            }
            getDialog().getWindow().setLayout((int) dialogWidth, (int) dialogHeight);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Once state is saved the plain show path can throw, so the fragment is added directly
        // with commitAllowingStateLoss.
        if (isStateSaved(manager)) {
            //状态已保存时用commitAllowingStateLoss 防止抛出异常
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } else {
            super.show(manager, tag);
        }
    }

    /**
     * 添加绘制后的统计
     */
    protected void addViewInflateFinishReport(View view, String... action) {
        // Each action id is reported on the first layout pass in which the dialog is visible.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewGlobalLayoutListener(view, action));
    }

    /**
     * ViewTree布局完成且弹窗可见时上报统计
     */
    private class ViewGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        View mView;
        String[] mAction;

        /**
         * Guards the older-API path, where the listener is never removed and would otherwise
         * report on every layout pass.
         */
        boolean mIsReport;

        ViewGlobalLayoutListener(View view, String... action) {
            mView = view;
            mAction = action;
        }

        @Override
        public void onGlobalLayout() {
            // Layout passes made before the fragment is visible are ignored and don't set
            // mIsReport, so reporting waits until the dialog shows.
            if (!isVisible()) return;
            // removeOnGlobalLayoutListener exists from API 16 on, so newer devices unregister
            // after reporting and older ones rely on mIsReport.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                for (String id : mAction) {
                    DataReportUtils.getDefault().onIntervalReport(id);
                }
                if (mView != null) {
                    mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            } else {
                if (!mIsReport) {
                    for (String id : mAction) {
                        DataReportUtils.getDefault().onIntervalReport(id);
                    }
                }
            }
            mIsReport = true;
        }
    }

}
