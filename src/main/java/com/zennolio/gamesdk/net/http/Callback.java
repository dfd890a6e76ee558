/*
 * Turns the raw response text of a request into a typed BaseData subclass and splits the outcome
 * three ways. Text that is not JSON goes to onError with PARSE_ERROR. A body with ret 1 goes to
 * onNext. Any other ret goes through onRefused to onError with the body's ret and msg as code and
 * message. Transport failures from onFailure also end in onError, so a subclass handles every
 * failure in one place.
 */
package com.zennolio.gamesdk.net.http;

import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.utils.JsonUtils;

/**
 * 把返回的json解析成T：ret 为 1 时 onNext，否则 onError
 */
public abstract class Callback<T extends BaseData> implements CommomCallBack {

    //返回内容不是json时的错误码
    public static final int PARSE_ERROR = 302;

    /**
     * The target type Gson parses into, fixed per callback instance.
     */
    private final Class<T> clazz;

    public Callback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onSucceed(String message, String tip, XxHttpRequest rq) {
        T bean;
        try {
            // Malformed JSON makes Gson throw, which is caught below; the request wrapper passed
            // in is not used here.
            bean = JsonUtils.fromJson(message, clazz);
        } catch (Exception e) {
            onError(PARSE_ERROR, e.getMessage());
            return;
        }
        // Gson returns null rather than throwing for empty input, so an empty body is also
        // reported as a parse error, with the raw text as message.
        if (bean == null) {
            onError(PARSE_ERROR, message);
        } else if (bean.getRet() == 1) {
            onNext(bean);
        } else {
            onRefused(bean);
        }
    }

    /**
     * For a body like {"ret":0,"msg":"x"} this calls onError(0, "x").
     */
    void onRefused(T bean) {
        onError(bean.getRet(), bean.getMsg());
    }

    @Override
    public void onFailure(int code, String message) {
        onError(code, message);
    }

    protected abstract void onError(int code, String msg);

    protected abstract void onNext(T t);
}
