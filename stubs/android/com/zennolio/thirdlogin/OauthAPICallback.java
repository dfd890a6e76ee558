/*
 * Part of the stand-in for the WeChat sign-in wrapper (a sign-in service that can't be had here);
 * see OauthApi.
 */
package com.zennolio.thirdlogin;

import com.zennolio.thirdlogin.pojo.AuthRespBean;

public interface OauthAPICallback {
    void onOauthCallback(AuthRespBean resp);
}
