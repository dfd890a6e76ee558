/*
 * Typed body holding a generated account name and password.
 */
package com.zennolio.gamesdk.net.model;

/**
 * 服务器生成的快速注册账号
 */
public class FastRegResult extends BaseData {
    /**
     * Gson fills these from the uname and pwd JSON keys; they stay null when absent.
     */
    private String uname;
    private String pwd;

    public String getUname() {
        return uname;
    }

    public String getPwd() {
        return pwd;
    }
}
