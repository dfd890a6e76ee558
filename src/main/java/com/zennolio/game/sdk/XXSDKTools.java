/*
 * Static helpers for blank-string checks, network state and reading a channel tag from the
 * installed package's entry names.
 */
package com.zennolio.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class XXSDKTools {

    public static boolean isNullOrEmpty(String str) {
        // Whitespace-only text counts as empty, so "  " returns true.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both give false; a network that
        // exists but is not connected also gives false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 安装包 META-INF 下 prefix 开头的空文件名里 prefix 之后的部分，如 META-INF/Xinxinchannel_12 得到 "12"；没有时为空串
     */
    public static String getLogicChannel(Application application, String prefix) {
        String start = "META-INF/" + prefix;
        // Opens the app's own installed package file as a zip; try-with-resources closes it on
        // every path.
        try (ZipFile zip = new ZipFile(application.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // Returns on the first match in zip entry order, so with two matching entries only
                // the earlier one counts; with prefix "ch_", "META-INF/ch_7" gives "7", and an
                // entry named exactly "META-INF/ch_" gives "".
                if (name.startsWith(start)) {
                    return name.substring(start.length());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
