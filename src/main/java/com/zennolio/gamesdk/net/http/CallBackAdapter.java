package com.zennolio.gamesdk.net.http;

import com.zennolio.gamesdk.net.model.BaseData;

/**
 * Callback 之外还能收到 ret 不为 1 的返回体（onErrorBySm）和需要提示的网络失败（onFailWithTip）
 */
public abstract class CallBackAdapter<T extends BaseData> extends Callback<T> {

    public CallBackAdapter(Class<T> clazz) {
        super(clazz);
    }

    /**
     * Package-private, so only subclasses in this package can override it; reports the refused
     * body to onErrorBySm first and then still routes it to onError through the parent.
     */
    @Override
    void onRefused(T bean) {
        onErrorBySm(bean);
        super.onRefused(bean);
    }

    /**
     * Empty by default; override it to read fields of a body whose ret was not 1.
     */
    public void onErrorBySm(T result) {
    }

    /**
     * Called only by XxHttpRequest and only for CallBackAdapter instances, separately from
     * onError.
     */
    public void onFailWithTip(int errorNo, String msg) {
    }
}
