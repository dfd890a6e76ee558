/*
 * Part of the SDK server stand-in (see SdkServer): domain config, the game page, the agreement
 * pages, the mixed (web SDK) page and the WeChat binding callback.
 */
package com.zennolio.server;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

final class GameRoutes {

    static final String AGREEMENT = "https://image.gamesdk.example/html/user_agreement.html";
    static final String PRIVACY = "https://image.gamesdk.example/html/privacy.html";
    static final String MIXED = "https://face.gamesdk.example/mixed/index.html";

    private GameRoutes() {
    }

    static void install(SdkServer s) {
        s.routes.put("/mpsw/index.php#domainConfig", p -> {
            Map<String, Object> gamedict = new LinkedHashMap<>();
            gamedict.put("gametitle", "用户协议与隐私政策");
            gamedict.put("gametext", "欢迎来到游戏！请阅读《用户协议》和《隐私政策》，同意后开始游戏。");
            gamedict.put("gametextment", "《用户协议》");
            gamedict.put("gameage", AGREEMENT);
            gamedict.put("gametextpriv", "《隐私政策》");
            gamedict.put("gamepriv", PRIVACY);
            Map<String, Object> reply = SdkServer.ok();
            reply.put("agreement_checked", 1);
            reply.put("agreement_url", AGREEMENT);
            reply.put("domain_list", Arrays.asList("gamesdk.example", "backup-sdk.example"));
            reply.put("mixed_sdk_url", MIXED);
            reply.put("gamenotice", 1);
            reply.put("gamedict", gamedict);
            return reply;
        });
        // WeChat binding: the open id the sign-in wrapper handed over binds to the session's account
        s.routes.put("/api/index.php", p -> "Third".equals(p.get("c")) && "partnerAuthorizeCallback".equals(p.get("a"))
                && !p.getOrDefault("code", "").isEmpty() ? SdkServer.ok() : SdkServer.fail("bad wechat code"));
        s.pages.put("/h5InGame/", p -> page("游戏", "<p id='user'>玩家 " + p.getOrDefault("uid", "?") + " 已进入游戏</p>"));
        s.pages.put("/html/user_agreement.html", p -> page("用户协议", "<p>用户协议正文</p>"));
        s.pages.put("/html/privacy.html", p -> page("隐私政策", "<p>隐私政策正文</p>"));
        s.pages.put("/mixed/index.html", p -> page("活动", "<p>method: " + p.getOrDefault("method", "") + "</p>"));
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }
}
