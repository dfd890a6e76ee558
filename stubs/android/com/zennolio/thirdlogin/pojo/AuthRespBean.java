/*
 * Part of the stand-in for the WeChat sign-in wrapper (a sign-in service that can't be had here);
 * see OauthApi.
 */
package com.zennolio.thirdlogin.pojo;

public class AuthRespBean {
    private final String openId;

    public AuthRespBean(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
