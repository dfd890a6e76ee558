/*
 * Builds the game page URL from GAME_URL plus uid, token and app id query parameters.
 */
package com.zennolio.mobile.webview;

import android.net.Uri;

import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

public class Util {

    /**
     * 游戏地址，带上登录用户和游戏id
     */
    public static String getUrl(XxUser user) {
        // "uid=" follows GAME_URL() directly, so that string must already end with "?" or "&".
        // Token and app id are percent-encoded ("a b+c" becomes "a%20b%2Bc"); the user id is not.
        return BaseService.getInstance().GAME_URL()
                + "uid=" + user.getUserID()
                + "&token=" + Uri.encode(user.getToken())
                + "&appid=" + Uri.encode(XxBaseInfo.gAppId);
    }
}
