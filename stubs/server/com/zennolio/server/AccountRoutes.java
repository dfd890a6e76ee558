/*
 * Part of the SDK server stand-in (see SdkServer): own accounts, registration, login and logout.
 */
package com.zennolio.server;

import java.util.Map;

final class AccountRoutes {

    private static final String ACCOUNT = "/mpsw/index.php#";

    private AccountRoutes() {
    }

    static void install(SdkServer s) {
        s.routes.put(ACCOUNT + "get_reg_user", p -> {
            Map<String, Object> reply = SdkServer.ok();
            reply.put("uname", "xx" + (300000 + s.accounts.size() + 1));
            reply.put("pwd", Long.toString(System.nanoTime() % 100000000L, 36));
            return reply;
        });
        s.routes.put(ACCOUNT + "reg", p -> {
            String uname = p.getOrDefault("uname", "");
            String pwd = p.getOrDefault("pwd", "");
            if (uname.length() < 4 || pwd.length() < 6) {
                return SdkServer.fail("账号至少4位，密码至少6位");
            }
            if (s.accounts.containsKey(uname)) {
                return SdkServer.fail("账号已存在");
            }
            return s.loginReply(s.createAccount(uname, pwd));
        });
        s.routes.put(ACCOUNT + "login", p -> {
            SdkServer.Account account = s.accounts.get(p.getOrDefault("uname", ""));
            String pwd = "2".equals(p.get("type")) ? SdkServer.md5(account == null ? "" : account.pwd) : account == null ? null : account.pwd;
            if (account == null || !pwd.equals(p.get("pwd"))) {
                return SdkServer.fail("账号或密码错误");
            }
            return s.loginReply(account);
        });
        s.routes.put(ACCOUNT + "logout", p -> {
            if (s.sessions.remove(p.getOrDefault("phpsessid", "")) == null) {
                return SdkServer.fail("未登录");
            }
            return SdkServer.ok();
        });
        s.routes.put(ACCOUNT + "loginInitConfig", p -> {
            Map<String, Object> data = new java.util.LinkedHashMap<>();
            data.put("float_window", 1);
            data.put("coupon_open", 1);
            data.put("ym_hb", 1);
            Map<String, Object> reply = SdkServer.ok();
            reply.put("data", data);
            return reply;
        });
    }
}
