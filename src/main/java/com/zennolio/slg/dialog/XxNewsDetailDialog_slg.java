/*
 * Shows one news article in a full-screen dialog. initView binds the header and detail text views,
 * sets the header text, wires the close button and reads the "id" argument to request the article.
 * If there are no arguments, it shows a toast and dismisses the dialog. getDetail posts a
 * getArticleDetail request with that id behind a progress dialog. On success it fills the title,
 * author, time and HTML-rendered content; on error it toasts the server message. onStart sizes the
 * window to match its parent each time the dialog starts.
 */
package com.zennolio.slg.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolio.gamesdk.dialog.BaseDialogFragment;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.NewsDetailsBean;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.HtmlFromUtils;
import com.zennolio.gamesdk.utils.XxUtils;

/**
 * Callers pass the article id as a string argument under the key "id". Views and the window style
 * are resolved by type and name through XxUtils.addRInfo, which returns the int resource id used
 * here.
 */
public class XxNewsDetailDialog_slg extends BaseDialogFragment implements View.OnClickListener {
    private ImageView xinxin_iv_close_dia;
    private TextView tvTitle;
    private TextView tvNewsTitle;
    private TextView tvZz;
    private TextView tvTime;
    private TextView tvContent;
    @Override
    public String getLayoutId() {
        return "slg_xinxin_dialog_news_detail";
    }

    @Override
    public void initView(View view) {
        getDialog().getWindow().setWindowAnimations(XxUtils.addRInfo("style","slg_xinxin_dialogWindowAnim"));
        tvTitle =(TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_top_title_slg"));
        tvNewsTitle =(TextView) view.findViewById(XxUtils.addRInfo("id", "tv_title"));
        tvZz =(TextView) view.findViewById(XxUtils.addRInfo("id", "tv_zz"));
        tvTime =(TextView) view.findViewById(XxUtils.addRInfo("id", "tv_time"));
        tvContent =(TextView) view.findViewById(XxUtils.addRInfo("id", "tv_content"));

        tvTitle.setText("新闻公告");
        xinxin_iv_close_dia = (ImageView) view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_close_dia"));
        xinxin_iv_close_dia.setOnClickListener(this);
        // With no arguments the dialog ends at once through dismissAllowingStateLoss. If a Bundle
        // exists but has no "id" key, getString returns null and that null is still sent as the
        // request parameter.
        if(getArguments() != null){
            getDetail(getArguments().getString("id"));
        }else {
            ToastUtils.toastShow(mContext,"获取参数异常");
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == xinxin_iv_close_dia) {
           dismiss();
        }
    }

    /**
     * The callback writes straight into the text views bound in initView, so it relies on initView
     * having run before a response arrives.
     */
    private void getDetail(String id) {
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("getArticleDetail")
                .addParams("id",id)
                .isShowprogressDia(true, mContext)
                .build()
                .execute(new Callback<NewsDetailsBean>(NewsDetailsBean.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        ToastUtils.toastShow(getActivity(),msg);
                    }

                    @Override
                    protected void onNext(NewsDetailsBean response) {
                        tvNewsTitle.setText(response.getData().getTitle());
                        // Author and time are shown with fixed Chinese labels put in front of the
                        // raw server values.
                        tvZz.setText("作者:"+response.getData().getCreator());
                        tvTime.setText("时间:"+response.getData().getCreate_time());
                        // The raw content is set first and then at once replaced by the
                        // HTML-rendered form.
                        tvContent.setText(response.getData().getContent());
                        HtmlFromUtils.setTextFromHtml(mContext,tvContent,response.getData().getContent());
                    }
                });

    }
    @Override
    public void onStart() {
        super.onStart();
        // The screen metrics are read only to choose a branch below. getActivity() must be
        // non-null here, which holds while the fragment is being started.
        DisplayMetrics outMetrics = new DisplayMetrics();//获取屏幕宽高
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        //方式一 适配
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Both orientations match the parent, so the dialog always fills the screen.
            if (outMetrics.widthPixels > outMetrics.heightPixels) {
                getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }
}
