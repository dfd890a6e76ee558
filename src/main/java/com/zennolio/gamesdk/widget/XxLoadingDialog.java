/*
 * Shows and cancels a loading dialog that fills its window, built from a named layout whose one
 * text view holds the message. Static methods share a single dialog slot across all callers, while
 * instance methods each keep their own custom dialog per object. Every show path inflates the
 * layout, sets the text and the cancel behaviour, shows the dialog and then returns it. The cancel
 * methods cancel without clearing the reference, so the two overloads that test isShowing treat a
 * cancelled dialog as free.
 */
package com.zennolio.gamesdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolio.gamesdk.utils.XxUtils;

public class XxLoadingDialog {
    /**
     * Shared by every static method and every caller; it holds only the latest dialog shown
     * through the static overloads, so a cancel reaches only that one.
     */
    private static Dialog mLoadingDialog;
    /**
     * Per instance, so two XxLoadingDialog objects can show custom dialogs at once without
     * cancelling each other.
     */
    private Dialog mCustomLoadingDialog;

    /**
     * Exceptions from cancel are caught and printed, so this can be called from cleanup code
     * without a guard.
     */
    public static void cancelDialogForLoading() {
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelDialogForLoading(Activity activity) {
        try {
            // A null or finishing activity skips the cancel and leaves the shared dialog as it is.
            if (mLoadingDialog != null && activity != null && !activity.isFinishing()) {
                mLoadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null or finishing activity. Any earlier custom dialog reference then
     * stays in place and is what the show methods return. Otherwise the earlier one is cancelled
     * before the new one takes its place.
     */
    private void initCustomDiaLoading(Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        cancelCustomDialogForLoading();
        // The layout, the view id and the style are fetched by type and name through
        // XxUtils.addRInfo, so renaming those resources breaks every show method here.
        View v = LayoutInflater.from(activity).inflate(XxUtils.addRInfo(activity, "layout", "xinxin_dialog_loading"), null);
        TextView textView = (TextView) v.findViewById(XxUtils.addRInfo(activity, "id", "tv_loadview_msg"));
        // If the inflated layout lacks that id, findViewById returns null and setText throws.
        textView.setText(msg);
        mCustomLoadingDialog = new Dialog(activity, XxUtils.addRInfo(activity, "style", "tw_CustomDialog"));
        mCustomLoadingDialog.setCancelable(true);
        // The back key can cancel the dialog, but a touch outside it cannot.
        mCustomLoadingDialog.setCanceledOnTouchOutside(false);
        mCustomLoadingDialog.setContentView(v, new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mCustomLoadingDialog.show();
    }

    /**
     * Unlike the overloads below, this one does not check for a dialog already showing. It
     * cancels the dialog in the shared slot before it takes the slot.
     */
    public static Dialog showDialogForLoading(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        cancelDialogForLoading();
        View v = LayoutInflater.from(activity).inflate(XxUtils.addRInfo(activity, "layout", "xinxin_dialog_loading"), null);
        TextView textView = (TextView) v.findViewById(XxUtils.addRInfo(activity, "id", "tv_loadview_msg"));
        // Fixed default text, the same one that showCustomDialogForLoading(Activity) passes.
        textView.setText("加载中...");
        mLoadingDialog = new Dialog(activity, XxUtils.addRInfo(activity, "style", "tw_CustomDialog"));
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(v, new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mLoadingDialog.show();
        return mLoadingDialog;
    }

    public static Dialog showDialogForLoading(Activity activity, String msg, boolean isCanCancle) {
        if (activity == null || activity.isFinishing()) {
            return null;
        } else if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return null;
        }
        View v = LayoutInflater.from(activity).inflate(XxUtils.addRInfo(activity, "layout", "xinxin_dialog_loading"), null);
        TextView textView = (TextView) v.findViewById(XxUtils.addRInfo(activity, "id", "tv_loadview_msg"));
        textView.setText(msg);
        mLoadingDialog = new Dialog(activity, XxUtils.addRInfo(activity, "style", "tw_CustomDialog"));
        // isCanCancle decides only whether the back key cancels; outside touches never do.
        mLoadingDialog.setCancelable(isCanCancle);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(v, new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mLoadingDialog.show();
        return mLoadingDialog;
    }

    public static Dialog showDialogForLoading(Activity activity, String msg, boolean isCanCancle, DialogInterface.OnDismissListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        } else if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return null;
        }
        View v = LayoutInflater.from(activity).inflate(XxUtils.addRInfo(activity, "layout", "xinxin_dialog_loading"), null);
        TextView textView = (TextView) v.findViewById(XxUtils.addRInfo(activity, "id", "tv_loadview_msg"));
        textView.setText(msg);
        mLoadingDialog = new Dialog(activity, XxUtils.addRInfo(activity, "style", "tw_CustomDialog"));
        mLoadingDialog.setCancelable(isCanCancle);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // The listener is set before show, so it also runs when a later cancel call dismisses this
        // dialog.
        mLoadingDialog.setOnDismissListener(listener);
        mLoadingDialog.setContentView(v, new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mLoadingDialog.show();
        return mLoadingDialog;
    }

    public void cancelCustomDialogForLoading() {
        if (mCustomLoadingDialog != null) {
            mCustomLoadingDialog.cancel();
        }
    }

    public Dialog showCustomDialogForLoading(Activity activity) {
        // Returns the field, not a fresh result: on a new instance called with a finishing
        // activity this is null, while after an earlier show it is that older dialog.
        initCustomDiaLoading(activity, "加载中...");
        return mCustomLoadingDialog;
    }

    public Dialog showCustomDialogForLoading(Activity activity, String msg) {
        initCustomDiaLoading(activity, msg);
        return mCustomLoadingDialog;
    }
}
