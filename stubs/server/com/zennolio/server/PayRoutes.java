/*
 * Part of the SDK server stand-in (see SdkServer): pay switches, coupons, the pay ops and order queries.
 * Every pay op (w_htm, w_ym, hb_w_ym, qr_htm, qr_ym, alipay_aop, hb_aop_ym) records the order (oi) with
 * its amount (oiM less the coupon cpc, when given) and user (uri). Payquery answers unpaid (ret 0) until
 * a test marks the order paid: POST /test/pay with oi.
 */
package com.zennolio.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

final class PayRoutes {

    private static final String PAY = "/mpsw/pm.php#";
    private static final String ACCOUNT = "/mpsw/index.php#";
    private static final String PAY_PAGE = "https://face.gamesdk.example/mpsw/pay.html";

    /** The coupons every logged-in account holds: code, title, money, minimum order. */
    private static final Object[][] COUPONS = {
            {"CP5", "新人优惠券", 5f, 30f},
            {"CP20", "大额优惠券", 20f, 98f},
    };

    /** An order as the last pay op recorded it. */
    private static final class Order {
        final String oi;
        final float amount;
        final String uri;
        volatile boolean paid;

        Order(String oi, float amount, String uri) {
            this.oi = oi;
            this.amount = amount;
            this.uri = uri;
        }
    }

    private static final Map<String, Order> orders = new ConcurrentHashMap<>();

    private PayRoutes() {
    }

    static void install(SdkServer s) {
        for (String op : Arrays.asList("w_htm", "w_ym", "hb_w_ym")) {
            s.routes.put(PAY + op, p -> order(p, o -> PAY_PAGE + "?oi=" + encode(o.oi) + "&type=" + op));
        }
        // This link carries only the order and the amount; the bizpayurl links WeChat Pay issues
        // carry appid, mch_id, product_id, time_stamp, nonce_str and a sign instead.
        s.routes.put(PAY + "qr_htm", p -> order(p, o -> "weixin://wxpay/bizpayurl?order=" + encode(o.oi) + "&amount=" + o.amount));
        s.routes.put(PAY + "qr_ym", p -> order(p, o -> "https://qr.alipay.example/pay?order=" + encode(o.oi) + "&amount=" + o.amount));
        for (String op : Arrays.asList("alipay_aop", "hb_aop_ym")) {
            // This order string has only the app id, method, trade number, amount and, for the hb
            // ops, an instalment count, all at top level and unsigned; the order strings Alipay's
            // app payment takes carry charset, timestamp, version, sign and sign_type, with the
            // trade fields inside biz_content.
            s.routes.put(PAY + op, p -> order(p, o -> "app_id=1001&method=alipay.trade.app.pay&out_trade_no=" + encode(o.oi)
                    + "&total_amount=" + o.amount + (op.startsWith("hb") ? "&hb_fq_num=3" : "")));
        }
        s.routes.put(PAY + "Payquery", p -> {
            Order order = orders.get(p.getOrDefault("oi", ""));
            if (order == null) {
                return SdkServer.fail("订单不存在");
            }
            if (!order.paid) {
                return SdkServer.fail("订单未支付");
            }
            SdkServer.Account account = null;
            for (SdkServer.Account a : s.accounts.values()) {
                if (String.valueOf(a.uid).equals(order.uri)) {
                    account = a;
                }
            }
            Map<String, Object> reply = SdkServer.ok();
            reply.put("msg", "支付成功");
            reply.put("is_report", 1);
            reply.put("tou_tiao_money", order.amount);
            // an account without a phone is asked to bind one after paying
            reply.put("bps", account != null && account.phone.isEmpty() ? 1 : 0);
            return reply;
        });
        s.routes.put("/test/pay", p -> {
            Order order = orders.get(p.getOrDefault("oi", ""));
            if (order == null) {
                return SdkServer.fail("no such order");
            }
            order.paid = true;
            return SdkServer.ok();
        });
        s.pages.put("/mpsw/pay.html", p -> {
            Order order = orders.get(p.getOrDefault("oi", ""));
            return GameRoutes.page("支付", order == null ? "<p>订单不存在</p>"
                    : "<p>订单 " + order.oi + " 应付 " + order.amount + " 元" + (order.paid ? "，已支付" : "") + "</p>");
        });
        s.routes.put("/mpsw/p_change.php#ali_switch", p -> {
            Map<String, Object> reply = SdkServer.ok();
            reply.put("pay_do", "alipay_aop");
            reply.put("hb_pay_do", "ym_hb_aop");
            return reply;
        });
        s.routes.put(ACCOUNT + "pmd", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("title", "充值满30元可用新人优惠券立减5元");
            rows.add(row);
            Map<String, Object> reply = SdkServer.ok();
            reply.put("data", rows);
            return reply;
        });
        s.routes.put(ACCOUNT + "couponList", p -> {
            if (s.session(p) == null) {
                return SdkServer.fail("请先登录");
            }
            List<Map<String, Object>> active = new ArrayList<>();
            for (Object[] c : COUPONS) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("coupon_code", c[0]);
                row.put("coupon_id", c[0]);
                row.put("title", c[1]);
                row.put("coupon_money", c[2]);
                row.put("min_order_money", c[3]);
                row.put("status", 1);
                row.put("expire_date_text", "2026-12-31到期");
                active.add(row);
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("active", active);
            list.put("inactive", new ArrayList<>());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("open", 1);
            data.put("list", list);
            Map<String, Object> reply = SdkServer.ok();
            reply.put("data", data);
            return reply;
        });
    }

    /**
     * Checks and records the order of a pay op; the reply's data is what the op hands the client.
     * A coupon (cpc) must be one of COUPONS and the order must reach its minimum.
     */
    private static Map<String, Object> order(Map<String, String> p, Function<Order, String> data) {
        String oi = p.getOrDefault("oi", "");
        if (oi.isEmpty() || p.getOrDefault("gmi", "").isEmpty()) {
            return SdkServer.fail("订单参数错误");
        }
        float price;
        try {
            price = Float.parseFloat(p.getOrDefault("oiM", ""));
        } catch (NumberFormatException e) {
            return SdkServer.fail("订单金额错误");
        }
        if (price <= 0) {
            return SdkServer.fail("订单金额错误");
        }
        Order old = orders.get(oi);
        if (old != null && old.paid) {
            return SdkServer.fail("订单已支付");
        }
        float amount = price;
        String cpc = p.getOrDefault("cpc", "");
        if (!cpc.isEmpty()) {
            Object[] coupon = null;
            for (Object[] c : COUPONS) {
                if (c[0].equals(cpc)) {
                    coupon = c;
                }
            }
            if (coupon == null || price < (Float) coupon[3]) {
                return SdkServer.fail("优惠券不可用");
            }
            amount = price - (Float) coupon[2];
        }
        Order order = new Order(oi, amount, p.getOrDefault("uri", ""));
        orders.put(oi, order);
        Map<String, Object> reply = SdkServer.ok();
        reply.put("data", data.apply(order));
        return reply;
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
