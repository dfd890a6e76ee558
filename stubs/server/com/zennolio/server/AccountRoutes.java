/*
 * Part of the SDK server stand-in (see SdkServer): own accounts, registration, login and logout,
 * login by phone code.
 * Phone login: get_login_phone_code remembers the phone under a new session id (its code is the
 * phone's last 4 digits); check_login_phone_code with that phpsessid and the code logs in the
 * account bound to the phone, created on first use.
 * Anti-addiction: the login replies of an account that setFcm found under 18 carry sm_s.login 1,
 * is_sm_pop 1, sm_message and sm_buttons; an adult, or an account not yet checked, gets none.
 * get_reg_user offers a new name on each call, one that no account has.
 */
package com.zennolio.server;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class AccountRoutes {

    private static final String ACCOUNT = "/mpsw/index.php#";

    private AccountRoutes() {
    }

    /** session id of a phone code request -> phone */
    private static final Map<String, String> phoneCodes = new ConcurrentHashMap<>();
    /** names offered by get_reg_user so far */
    private static final AtomicInteger offers = new AtomicInteger();

    static void install(SdkServer s) {
        s.routes.put(ACCOUNT + "get_reg_user", p -> {
            Map<String, Object> reply = SdkServer.ok();
            String uname;
            do {
                uname = "xx" + (300000 + offers.incrementAndGet());
            } while (s.accounts.containsKey(uname));
            reply.put("uname", uname);
            // 8 characters, so reg always takes it (its minimum is 6)
            reply.put("pwd", UUID.randomUUID().toString().substring(0, 8));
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
            return login(s, s.createAccount(uname, pwd));
        });
        s.routes.put(ACCOUNT + "login", p -> {
            SdkServer.Account account = s.accounts.get(p.getOrDefault("uname", ""));
            String pwd = "2".equals(p.get("type")) ? SdkServer.md5(account == null ? "" : account.pwd) : account == null ? null : account.pwd;
            if (account == null || !pwd.equals(p.get("pwd"))) {
                return SdkServer.fail("账号或密码错误");
            }
            return login(s, account);
        });
        s.routes.put(ACCOUNT + "logout", p -> {
            if (s.sessions.remove(p.getOrDefault("phpsessid", "")) == null) {
                return SdkServer.fail("未登录");
            }
            return SdkServer.ok();
        });
        s.routes.put(ACCOUNT + "get_login_phone_code", p -> {
            String phone = p.getOrDefault("phone", "");
            if (!phone.matches("1\\d{10}")) {
                return SdkServer.fail("手机号格式不正确");
            }
            String sessionId = UUID.randomUUID().toString().replace("-", "");
            phoneCodes.put(sessionId, phone);
            Map<String, Object> reply = SdkServer.ok();
            reply.put("sessionid", sessionId);
            return reply;
        });
        s.routes.put(ACCOUNT + "check_login_phone_code", p -> {
            String phone = phoneCodes.get(p.getOrDefault("phpsessid", ""));
            if (phone == null) {
                return SdkServer.fail("请先获取验证码");
            }
            if (!phone.substring(phone.length() - 4).equals(p.get("code"))) {
                return SdkServer.fail("验证码错误");
            }
            phoneCodes.remove(p.get("phpsessid"));
            SdkServer.Account account = null;
            for (SdkServer.Account a : s.accounts.values()) {
                if (phone.equals(a.phone)) {
                    account = a;
                }
            }
            if (account == null) {
                account = s.createAccount("sj" + phone, UUID.randomUUID().toString().substring(0, 8));
                account.phone = phone;
            }
            return login(s, account);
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

    /** The login reply, with the anti-addiction pop-up for accounts real-named as minors. */
    private static Map<String, Object> login(SdkServer s, SdkServer.Account account) {
        Map<String, Object> reply = s.loginReply(account);
        if (!account.idCard.isEmpty() && account.adult == 0) {
            Map<String, Object> sm = new java.util.LinkedHashMap<>();
            sm.put("login", 1);
            reply.put("sm_s", sm);
            reply.put("is_sm_pop", 1);
            reply.put("sm_message", "您是未成年用户，每日22时至次日8时无法登录游戏");
            reply.put("sm_buttons", new String[]{"知道了", "去实名"});
        }
        return reply;
    }
}
