/*
 * Builds form POST requests fluently. A shared XxHttpUtils hands out a fresh RequestBuilder each
 * time, optionally pre-set with the account or pay base URL from BaseService. The builder collects
 * parameters in insertion order and an optional progress Activity and message. build() turns them
 * into an XxHttpRequest whose body is a URL-encoded key=value string, ready for execute.
 */
package com.zennolio.gamesdk.net.http;

import android.app.Activity;
import android.content.Context;

import com.zennolio.gamesdk.net.service.BaseService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求入口：postBASE_URL 发往账号接口，postBASE_PAY_URL 发往支付接口，post 由调用方给出url
 */
public class XxHttpUtils {

    /**
     * volatile together with the double check in getInstance lets threads skip the lock once the
     * instance exists without seeing a half-built object.
     */
    private static volatile XxHttpUtils instance;

    public static XxHttpUtils getInstance() {
        if (instance == null) {
            synchronized (XxHttpUtils.class) {
                if (instance == null) {
                    instance = new XxHttpUtils();
                }
            }
        }
        return instance;
    }

    public <T> RequestBuilder postBASE_URL() {
        return post().url(BaseService.getInstance().BASE_ACCOUNT_URL());
    }

    public <T> RequestBuilder postBASE_PAY_URL() {
        return post().url(BaseService.getInstance().BASE_PAY_URL());
    }

    /**
     * Leaves url null; the caller must call url(...) before build.
     */
    public RequestBuilder post() {
        return new RequestBuilder();
    }

    public static class RequestBuilder {
        private String url;
        /**
         * LinkedHashMap keeps the order parameters were added; adding a key twice replaces its
         * value but keeps its first position.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        private Activity progressActivity;
        /**
         * Used only when a progress Activity is set; the three-argument isShowprogressDia replaces
         * it.
         */
        private String progressMsg = "加载中...";

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder addDo(String action) {
            return addParams("do", action);
        }

        public RequestBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public RequestBuilder isShowprogressDia(boolean show, Context context) {
            // A non-Activity Context, such as the application context, means no dialog even when
            // show is true, because the dialog needs an Activity.
            progressActivity = show && context instanceof Activity ? (Activity) context : null;
            return this;
        }

        /**
         * Sets the message even when show is false.
         */
        public RequestBuilder isShowprogressDia(boolean show, Context context, String msg) {
            progressMsg = msg;
            return isShowprogressDia(show, context);
        }

        public XxHttpRequest build() {
            StringBuilder body = new StringBuilder();
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    // Keys and values are encoded as UTF-8 form data and a null value becomes
                    // empty, so do=logout with phpsessid "a b" gives "do=logout&phpsessid=a+b".
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported by Java, so this branch is not expected to run.
                throw new IllegalStateException(e);
            }
            return new XxHttpRequest(url, body.toString(), progressActivity, progressMsg);
        }
    }
}
