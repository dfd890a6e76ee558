/*
 * Part of the SDK server stand-in (see SdkServer): user centre: phone binding, real name, password, customer service, gifts.
 */
package com.zennolio.server;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Function;

final class CentreRoutes {

    private static final String ACCOUNT = "/mpsw/index.php#";

    /** The gift catalogue: hd, name, content, what it needs ("" nothing, "phone", "idcard", "pay"). */
    private static final String[][] GIFTS = {
            {"1", "新手礼包", "金币x1000，体力x50", ""},
            {"2", "绑定手机礼包", "钻石x100", "phone"},
            {"3", "实名礼包", "钻石x50", "idcard"},
            {"4", "充值礼包", "钻石x500（累计充值满100元可领取）", "pay"},
    };

    private CentreRoutes() {
    }

    static void install(SdkServer s) {
        // account -> the phone a bind code was last sent to
        Map<SdkServer.Account, String> bindCodeSentTo = new ConcurrentHashMap<>();
        // accounts a code for their bound phone was sent to, and those that proved it for a change of binding
        Set<SdkServer.Account> selfCodeSent = ConcurrentHashMap.newKeySet();
        Set<SdkServer.Account> mayChangePhone = ConcurrentHashMap.newKeySet();
        // "uname#hd" -> the gift code that account received
        Map<String, String> giftCodes = new ConcurrentHashMap<>();

        s.routes.put(ACCOUNT + "bind_phone_code", withSession(s, (a, p) -> {
            String phone = p.getOrDefault("phone", "");
            if (!phone.matches("1\\d{10}")) {
                return SdkServer.fail("手机号格式错误");
            }
            for (SdkServer.Account other : s.accounts.values()) {
                if (other != a && phone.equals(other.phone)) {
                    return SdkServer.fail("该手机号已绑定其他账号");
                }
            }
            bindCodeSentTo.put(a, phone);
            return SdkServer.ok();
        }));
        s.routes.put(ACCOUNT + "bind_phone", withSession(s, (a, p) -> {
            String phone = bindCodeSentTo.get(a);
            if (phone == null || !code(phone).equals(p.get("code"))) {
                return SdkServer.fail("验证码错误");
            }
            if (!a.phone.isEmpty() && !mayChangePhone.contains(a)) {
                return SdkServer.fail("请先验证原手机");
            }
            a.phone = phone;
            bindCodeSentTo.remove(a);
            mayChangePhone.remove(a);
            selfCodeSent.remove(a);
            return SdkServer.ok();
        }));
        s.routes.put(ACCOUNT + "get_self_phone_code", withSession(s, (a, p) -> {
            if (a.phone.isEmpty()) {
                return SdkServer.fail("未绑定手机");
            }
            selfCodeSent.add(a);
            return SdkServer.ok();
        }));
        s.routes.put(ACCOUNT + "checkChangeBindPhoneCode", withSession(s, (a, p) -> {
            if (!selfCodeRight(a, p, selfCodeSent)) {
                return SdkServer.fail("验证码错误");
            }
            mayChangePhone.add(a);
            return SdkServer.ok();
        }));
        s.routes.put(ACCOUNT + "changePasswordWithCode", withSession(s, (a, p) -> {
            if (!a.pwd.equals(p.get("pwd"))) {
                return SdkServer.fail("原密码错误");
            }
            if (!selfCodeRight(a, p, selfCodeSent)) {
                return SdkServer.fail("验证码错误");
            }
            String newPwd = p.getOrDefault("newpwd", "");
            if (newPwd.length() < 6) {
                return SdkServer.fail("密码至少6位");
            }
            a.pwd = newPwd;
            selfCodeSent.remove(a);
            return SdkServer.ok();
        }));
        s.routes.put(ACCOUNT + "setFcm", withSession(s, (a, p) -> {
            String idCard = p.getOrDefault("idcard", "").toUpperCase();
            String name = p.getOrDefault("truename", "");
            LocalDate birth = birthDate(idCard);
            if (name.isEmpty() || birth == null) {
                return SdkServer.fail("姓名或身份证号不正确");
            }
            a.trueName = name;
            a.idCard = idCard;
            a.adult = birth.plusYears(18).isAfter(LocalDate.now()) ? 0 : 1;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("adult", a.adult);
            Map<String, Object> reply = SdkServer.ok();
            reply.put("data", data);
            return reply;
        }));
        s.routes.put(ACCOUNT + "kefu", withSession(s, (a, p) -> {
            Map<String, Object> reply = SdkServer.ok();
            reply.put("kft", "400-800-1234");
            reply.put("kfq", "800012345");
            reply.put("kfq_url", "https://face.gamesdk.example/kefu/qq");
            reply.put("pyq", "心心游戏");
            reply.put("pyq_key", "xinxin");
            reply.put("pyq_url", "https://face.gamesdk.example/kefu/wx");
            reply.put("contactURL", "https://face.gamesdk.example/kefu/chat");
            return reply;
        }));
        s.routes.put(ACCOUNT + "giftList", withSession(s, (a, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String[] gift : GIFTS) {
                rows.add(giftRow(gift, giftCodes.get(a.uname + "#" + gift[0])));
            }
            Map<String, Object> reply = SdkServer.ok();
            reply.put("data", rows);
            return reply;
        }));
        s.routes.put(ACCOUNT + "myGiftList", withSession(s, (a, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String[] gift : GIFTS) {
                String code = giftCodes.get(a.uname + "#" + gift[0]);
                if (code != null) {
                    rows.add(giftRow(gift, code));
                }
            }
            Map<String, Object> reply = SdkServer.ok();
            reply.put("data", rows);
            return reply;
        }));
        s.routes.put(ACCOUNT + "getGift", withSession(s, (a, p) -> {
            String[] gift = null;
            for (String[] g : GIFTS) {
                if (g[0].equals(p.get("hd"))) {
                    gift = g;
                }
            }
            if (gift == null) {
                return SdkServer.fail("礼包不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("needBindPhone", gift[3].equals("phone") && a.phone.isEmpty());
            data.put("needBindIdCard", gift[3].equals("idcard") && a.idCard.isEmpty());
            // the stand-in keeps no pay totals, so the pay gift is always refused
            data.put("needPayMore", gift[3].equals("pay"));
            Map<String, Object> reply;
            if (data.containsValue(true)) {
                reply = SdkServer.fail((Boolean) data.get("needBindPhone") ? "请先绑定手机"
                        : (Boolean) data.get("needBindIdCard") ? "请先实名认证" : "累计充值满100元可领取");
            } else {
                reply = SdkServer.ok();
                reply.put("code", giftCodes.computeIfAbsent(a.uname + "#" + gift[0],
                        k -> "XX" + UUID.randomUUID().toString().replace("-", "").substring(0, 10).toUpperCase()));
            }
            reply.put("data", data);
            return reply;
        }));
    }

    /** A route that needs the request's session: without a valid one it answers ret 0. */
    private static Function<Map<String, String>, Map<String, Object>> withSession(SdkServer s,
            BiFunction<SdkServer.Account, Map<String, String>, Map<String, Object>> route) {
        return p -> {
            SdkServer.Account account = s.session(p);
            return account == null ? SdkServer.fail("请先登录") : route.apply(account, p);
        };
    }

    /** A verification code is the last 4 digits of the phone it was sent to. */
    private static String code(String phone) {
        return phone.substring(phone.length() - 4);
    }

    private static boolean selfCodeRight(SdkServer.Account a, Map<String, String> p, Set<SdkServer.Account> selfCodeSent) {
        return selfCodeSent.contains(a) && !a.phone.isEmpty() && code(a.phone).equals(p.get("code"));
    }

    /** The birth date of an 18-digit id card (17 digits and a digit or X), or null. */
    private static LocalDate birthDate(String idCard) {
        if (!idCard.matches("\\d{17}[\\dX]")) {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(idCard.substring(6, 14),
                    DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
            return birth.isAfter(LocalDate.now()) ? null : birth;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static Map<String, Object> giftRow(String[] gift, String code) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("hd", gift[0]);
        row.put("name", gift[1]);
        row.put("content", gift[2]);
        row.put("had", code == null ? 0 : 1);
        if (code != null) {
            row.put("code", code);
        }
        return row;
    }
}
