/*
 * Renders HTML into a TextView, with no image getter, so img tags are not loaded.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

/**
 * 把 HTML 文本显示到 TextView 上（图片不加载）
 */
public class HtmlFromUtils {

    public static void setTextFromHtml(Context context, TextView textView, String html) {
        // A null view is ignored and a null string clears the text.
        if (textView == null) {
            return;
        }
        if (html == null) {
            textView.setText("");
            return;
        }
        // Android N and later require a mode flag; LEGACY gives the same block spacing as the
        // older single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(html));
        }
    }
}
