/*
 * Part of the stand-in for the WeChat sign-in wrapper (a sign-in service that can't be had here);
 * see OauthApi.
 */
package com.zennolio.thirdlogin.pojo;

public class AuthRespBean {
    private final String openId;
    private final String code;

    public AuthRespBean(String openId, String code) {
        this.openId = openId;
        this.code = code;
    }

    public String getOpenId() {
        return openId;
    }

    public String getCode() {
        return code;
    }
}
