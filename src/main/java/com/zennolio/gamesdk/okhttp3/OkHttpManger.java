package com.zennolio.gamesdk.okhttp3;

import android.os.Build;
import android.webkit.WebSettings;

import com.zennolio.gamesdk.net.status.XxBaseInfo;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 访问网络的
 */

public class OkHttpManger {

    private static volatile OkHttpManger instance;//获取OkHttpManger单例
    /**
     * Static but reassigned by every constructor call, so a new OkHttpManger replaces the client
     * used by all instances.
     */
    private static OkHttpClient okHttpClient;//http请求的客户端
    private String url = "";//设置请求路径
    public static int PostMethod = 1;//表示以post方法请求
    public static int GetMethod = 2;//表示以get方法请求
    private String encode = "utf-8";//编码
    private String method = "POST";//请求方式
    private RequestBody requestBody;
    private Headers.Builder headers;//请求头

    private int connectTimeout = 10000;
    private int readTimeout = 10000;
    private int writeTimeout = 10000;

    public OkHttpManger() {

        //okHttpClient
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)//连接超时
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)//读取超时
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)//写入超时
                .connectionPool(new ConnectionPool(10, 10, TimeUnit.SECONDS))//控制连接数量
                .followRedirects(true)//跟随重定向
                .build();

        // Built once; every request copies these headers via headers.build().
        headers = new Headers.Builder()
                .add("Accept-Charset", encode)
                .add("Accept-Encoding", encode)
                .add("Accept", encode)
                .add("Content-Type", "application/x-www-form-urlencoded")
                .add("Cache-Control", "no-cache")
                .add("Pragma", "no-cache")
                .add("User-Agent", getUserAgent());
    }

    /**
     * 获取单例
     * @return okHttpManger
     */
    public static OkHttpManger getInstance() {
        // Double-checked locking; instance is volatile so a fully constructed object is published
        // to other threads.
        if (instance == null) {
            synchronized (OkHttpManger.class) {
                if (instance == null) {
                    instance = new OkHttpManger();
                }
            }
        }
        return instance;
    }

    /**
     * 获取请求头的User-Agent，非ASCII可见字符转成\\u转义
     * @return User-Agent
     */
    private String getUserAgent() {
        StringBuffer sb = new StringBuffer();
        try {
            String userAgent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    // Needs gContext set; if getDefaultUserAgent throws, the JVM http.agent
                    // property is used instead.
                    userAgent = WebSettings.getDefaultUserAgent(XxBaseInfo.gContext) + "; JXTW";
                } catch (Exception e) {
                    userAgent = System.getProperty("http.agent") + "; JXTW";
                }
            } else {
                userAgent = System.getProperty("http.agent") + "; JXTW";
            }
            for (int i = 0, length = userAgent.length(); i < length; i++) {
                char c = userAgent.charAt(i);
                if (c > 31 && c < 127) {
                    sb.append(c);
                } else {
                    sb.append(String.format("\\u%04x", (int) c));
                }
            }
        } catch (Exception e) {
            // On failure the partly built or empty string is returned as the User-Agent.
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 同步请求
     * @param url url
     * @param methodType 默认isPost
     * @param requestBodyStr 请求体
     * @return Response
     * @throws IOException IOException
     */
    public Response execute(String url, int methodType, String requestBodyStr) throws IOException {
        // A local, so concurrent calls on the singleton keep their own method.
        String method;
        if (OkHttpManger.PostMethod == methodType) {
            // Any value other than PostMethod means GET.
            method = "POST";
        } else {
            method = "GET";
        }
        Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.headers(headers.build());

        // Only POST carries the body; OkHttp rejects a GET with a body.
        RequestBody requestBody = "POST".equals(method) ? RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), requestBodyStr) : null;
        requestBuilder.method(method, requestBody);

        return okHttpClient.newCall(requestBuilder.build()).execute();
    }


    /**
     * 异步请求，结果通过回调返回
     * @param url url
     * @param methodType 默认isPost
     * @param requestBodyStr 请求体
     * @param callback 回调
     * @return String
     */
    public String postAsynBackString(String url, int methodType, String requestBodyStr, Callback callback) {
        String method;
        if (OkHttpManger.PostMethod == methodType) {
            method = "POST";
        } else {
            method = "GET";
        }
        Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.headers(headers.build());

        // Null for GET, which then goes out as the builder's default GET without a body.
        RequestBody requestBody = "POST".equals(method) ? RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), requestBodyStr) : null;
        if (requestBody != null) {
            requestBuilder.method(method, requestBody);

        }
        okHttpClient.newCall(requestBuilder.build()).enqueue(callback);
        // Always returns null; results arrive only through callback.
        return null;
    }

    /**
     * 同步请求并返回响应体字符串
     * @param url url
     * @param methodType 默认isPost
     * @param requestBodyStr 请求体
     * @return 响应体
     * @throws IOException IOException
     */
    public String syncExecute(String url, int methodType, String requestBodyStr) throws IOException {
        // Does not close the response beyond what string() does, and throws NullPointerException
        // if body() is null.
        return execute(url, methodType, requestBodyStr).body().string();
    }


}
