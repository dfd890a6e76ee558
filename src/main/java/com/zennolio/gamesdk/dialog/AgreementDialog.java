/*
 * Shows a consent dialog that can't be cancelled, with a message whose matching phrases become
 * tappable links to web pages; the user either records consent or ends the app. The caller must
 * call setAgreement before the view is built, because initView reads its fields to fill the title
 * and build the linked message, and setAgreementCallback before Agree is tapped. Agreeing stores a
 * flag through SPUtils, notifies the callback and closes the dialog. Declining finishes the host
 * activity and exits the process.
 */
package com.zennolio.gamesdk.dialog;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zennolio.gamesdk.activity.XxCommonWebActivity;
import com.zennolio.gamesdk.callback.AgreementCheckCallBack;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxUtils;

import java.util.Arrays;
import java.util.regex.Pattern;

public class AgreementDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView mTextViewTitle;
    private TextView mTextViewMessage;
    private TextView mTextViewNotAgree;
    private TextView mTextViewAgree;

    private String mTitle;
    private String mMessage;
    /**
     * Phrase searched for inside mMessage; every occurrence becomes a link that opens mUrl.
     */
    private String mAgreement;
    private String mUrl;
    private AgreementCheckCallBack checkCallBack;
    /**
     * Second link pair: gametextpriv is the phrase searched for in the message and gamepriv is the
     * URL each match opens; the pair is skipped when gametextpriv is empty.
     */
    private String gamepriv, gametextpriv;

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_agreement";
    }

    @Override
    public void initView(View view) {
        //防止按返回键消失
        setCancelable(false);
        // Views are looked up by their resource-name strings through XxUtils.addRInfo.
        mTextViewTitle = view.findViewById(XxUtils.addRInfo("id", "xinxin_agreement_tv_title"));
        mTextViewMessage = view.findViewById(XxUtils.addRInfo("id", "xinxin_agreement_tv_message"));
        mTextViewNotAgree = view.findViewById(XxUtils.addRInfo("id", "xinxin_agreement_tv_not_agree"));
        mTextViewNotAgree.setOnClickListener(this);
        mTextViewAgree = view.findViewById(XxUtils.addRInfo("id", "xinxin_agreement_tv_agree"));
        mTextViewAgree.setOnClickListener(this);

        mTextViewTitle.setText(mTitle);
        mTextViewMessage.setText(getSpannableString(mMessage, mAgreement, mUrl, gametextpriv, gamepriv));
        // LinkMovementMethod lets the ClickableSpans receive taps; without it the links are drawn
        // but do nothing.
        mTextViewMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Puts a ClickableSpan over each occurrence of strAgree and of strgametextpriv, each opening
     * XxCommonWebActivity with its own URL in the "url" extra. Each block has its own try, so if
     * one fails the spans from the other are still returned.
     */
    private SpannableString getSpannableString(String content, String strAgree, String strUrl, String strgametextpriv, String gamepriv) {
        SpannableString spannableString = new SpannableString(content);
        try {
            // strAgree is quoted, so it matches as plain text, and the limit -1 keeps a trailing
            // empty piece, so a phrase that ends the text is linked too. A null strAgree throws
            // here and the catch below leaves the text unlinked.
            String[] split = content.split(Pattern.quote(strAgree), -1);
            Log.e("xinxin", Arrays.toString(split));
            if (split.length > 1) {
                int start = 0;
                // A match follows each of the first split.length - 1 pieces, and start adds piece
                // length plus match length so it ends just after the i-th match. Example: "See T
                // and T." with strAgree "T" splits into ["See ", " and ", "."]; i=0 gives start 5
                // and span [4,5), i=1 gives start 11 and span [10,11).
                for (int i = 0; i < split.length - 1; i++) {
                    start = start + split[i].length() + strAgree.length();
                    spannableString.setSpan(new ClickableSpan() {
                                                @Override
                                                public void onClick(@NonNull View widget) {
                                                    // getActivity() is read at tap time, so the fragment
                                                    // must still be attached when a link is tapped.
                                                    getActivity().startActivity(new Intent(getActivity(), XxCommonWebActivity.class).putExtra("url", strUrl));
                                                }
                                            }
                            , start - strAgree.length(), start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(strgametextpriv)) {
                String[] split2 = content.split(Pattern.quote(strgametextpriv), -1);
                Log.e("xinxin", Arrays.toString(split2));
                if (split2.length > 1) {
                    int start = 0;
                    for (int i = 0; i < split2.length - 1; i++) {
                        start = start + split2[i].length() + strgametextpriv.length();
                        spannableString.setSpan(new ClickableSpan() {
                                                    @Override
                                                    public void onClick(@NonNull View widget) {
                                                        getActivity().startActivity(new Intent(getActivity(), XxCommonWebActivity.class).putExtra("url", gamepriv));
                                                    }
                                                }
                                , start - strgametextpriv.length(), start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return spannableString;
    }

    @Override
    public void onClick(View v) {
        // Saves INSTALL_TREATY as install, tells the callback, then closes with
        // dismissAllowingStateLoss so closing after a saved state doesn't throw.
        if (v == mTextViewAgree) {
            SPUtils.put(mContext,"INSTALL_TREATY","install");
            if (checkCallBack != null) {
                checkCallBack.agreeClick();
            }
            dismissAllowingStateLoss();
        } else if (v == mTextViewNotAgree) {
            mContext.finish();
            System.exit(0);
        }

    }

    /**
     * Argument order matters: linkText becomes the phrase searched for and linkUrl the URL it
     * opens; gametextpriv and gamepriv form the second phrase and URL pair.
     */
    public void setAgreement(String title, String message, String linkText, String linkUrl, String gamepriv, String gametextpriv) {
        mTitle = title;
        mMessage = message;
        mAgreement = linkText;
        mUrl = linkUrl;
        this.gamepriv = gamepriv;
        this.gametextpriv = gametextpriv;
    }

    public void setAgreementCallback(AgreementCheckCallBack agreementCallback) {
        checkCallBack = agreementCallback;
    }
}
