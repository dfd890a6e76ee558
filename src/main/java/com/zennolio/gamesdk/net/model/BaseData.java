/*
 * Common base for every typed response; Callback reads ret and msg from it to pick onNext or
 * onError.
 */
package com.zennolio.gamesdk.net.model;

import java.io.Serializable;

/**
 * 所有返回体的公共字段：ret 为 1 表示成功，msg 为提示
 */
public class BaseData implements Serializable {
    /**
     * 1 means success; Gson leaves 0 when the key is absent.
     */
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }
}
