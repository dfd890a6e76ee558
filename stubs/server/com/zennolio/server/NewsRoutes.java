/*
 * Part of the SDK server stand-in (see SdkServer): news articles (notices, activities, strategies).
 */
package com.zennolio.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NewsRoutes {

    private static final String ACCOUNT = "/mpsw/index.php#";

    /** The articles: id, type (1 notice, 2 activity, 3 strategy), title, creator, time, HTML content. */
    private static final String[][] ARTICLES = {
            {"101", "1", "停服维护公告", "运营团队", "2026-12-01 10:00", "<p>12月3日 6:00-8:00 停服维护，<b>维护后发放补偿</b>。</p>"},
            {"102", "1", "新服开启公告", "运营团队", "2026-12-05 09:00", "<p>新服「星火」今日10点开启。</p>"},
            {"201", "2", "冬日登录送好礼", "活动组", "2026-12-10 12:00", "<p>活动期间每日登录领取<b>钻石x20</b>。</p>"},
            {"202", "2", "累充返利", "活动组", "2026-12-12 12:00", "<p>累计充值满100元返还10%。</p>"},
            {"301", "3", "新手入门攻略", "攻略组", "2026-11-20 18:00", "<p>先完成主线任务，再升级主城。</p>"},
    };

    private NewsRoutes() {
    }

    static void install(SdkServer s) {
        s.routes.put(ACCOUNT + "getArticleList", p -> {
            String type = p.getOrDefault("type", "");
            if (!type.matches("[123]")) {
                return SdkServer.fail("文章类型错误");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String[] a : ARTICLES) {
                if (a[1].equals(type)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", a[0]);
                    row.put("title", a[2]);
                    row.put("create_time", a[4]);
                    rows.add(row);
                }
            }
            Map<String, Object> reply = SdkServer.ok();
            reply.put("data", rows);
            return reply;
        });
        s.routes.put(ACCOUNT + "getArticleDetail", p -> {
            for (String[] a : ARTICLES) {
                if (a[0].equals(p.get("id"))) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("title", a[2]);
                    data.put("creator", a[3]);
                    data.put("create_time", a[4]);
                    data.put("content", a[5]);
                    Map<String, Object> reply = SdkServer.ok();
                    reply.put("data", data);
                    return reply;
                }
            }
            return SdkServer.fail("文章不存在或已下线");
        });
    }
}
