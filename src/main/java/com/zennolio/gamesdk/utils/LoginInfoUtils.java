/*
 * Remembers accounts used to log in. Names go to a JSON array file under external storage in
 * most-recent-first order; adding a name re-reads the file, moves the name to the front and
 * rewrites the whole file. The last account and, when asked, its password are also saved in
 * SPUtils for auto-login. File errors are only logged, so callers always get a list back.
 */
package com.zennolio.gamesdk.utils;

import android.app.Activity;
import android.os.Environment;

import org.json.JSONArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录过的账号：名字列表存在外部存储的一个json文件里（最近的在前），
 * 自动登录用的账号和密码存在 SPUtils 的 xinxin_account / xinxin_password
 */
public class LoginInfoUtils {

    /**
     * Resolves to xinxin/login_info.json in the external storage root on every call; nothing is
     * cached.
     */
    private static File file() {
        return new File(new File(Environment.getExternalStorageDirectory(), "xinxin"), "login_info.json");
    }

    /**
     * 保存过的账号名，最近登录的在前；没有时为空列表
     */
    public static List<String> getLoginInfoFormSDCard() {
        List<String> names = new ArrayList<>();
        File file = file();
        if (!file.exists()) {
            return names;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The whole file is read in one buffer, sized from its length when opened.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so it loops until full or end of stream;
            // read counts what arrived.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Decoding only the bytes actually read stops a short read from leaving trailing zero
            // bytes in the text.
            JSONArray array = new JSONArray(new String(bytes, 0, read, StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                names.add(array.getString(i));
            }
        } catch (Exception e) {
            // A parse error partway through keeps the names already added, so the result can be
            // partial.
            LogUtil.e("read login info failed: " + e);
        }
        return names;
    }

    /**
     * 把账号放到列表最前面；密码只在 savePsd 时留给自动登录
     */
    public static void addLoginInfoToSDCard(Activity activity, String uname, String pwd, boolean savePsd) {
        List<String> names = getLoginInfoFormSDCard();
        // Removes the name before inserting it, so ["a","b","c"] plus "b" becomes ["b","a","c"]
        // with no duplicate.
        names.remove(uname);
        names.add(0, uname);
        File file = file();
        try {
            // The mkdirs result is not checked; if the folder cannot be made, the write below
            // fails and is logged.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(new JSONArray(names).toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            LogUtil.e("write login info failed: " + e);
        }
        // Runs even when the file write failed, so auto-login data can differ from the file list.
        SPUtils.put(activity, "xinxin_account", uname);
        // Storing "" rather than skipping clears any password saved earlier for this slot.
        SPUtils.put(activity, "xinxin_password", savePsd ? pwd : "");
    }
}
