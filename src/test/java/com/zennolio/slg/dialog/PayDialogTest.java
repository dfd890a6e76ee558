/*
 * Runs the own pay dialog XxPayDialog_slg through its pay methods against the local Server. setUp
 * builds a host activity, logs in an own account with a fresh name, picks a unique order id and
 * records the SDK's result codes. pay opens the dialog for a 30 yuan order and waits for the
 * coupon row. webPayAndReturn and alipay drive the two app paths up to the order query, and can
 * first mark the order paid on the Server with a post to /test/pay; the tests then check the
 * result code, the toast or the fail-tips dialog. Other tests cover the QR code shown when WeChat
 * is absent, closing through the stay-or-leave tips, and coupons.
 */
package com.zennolio.slg.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zennolio.game.sdk.XXConfig;
import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.activity.XxWebReActivity;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.IsFastClickUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.testing.Server;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The own pay dialog, started as the game does through XxAPI.pay after an own login. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {

    /**
     * This is the path the pay requests go to; lastPay and the tests read the latest form sent to
     * it.
     */
    private static final String PAY = "/mpsw/pm.php";

    /**
     * Result codes from Server.recordResults, in arrival order: the paid cases expect 10, the
     * unpaid cases 11, and leaving the dialog 33.
     */
    private List<Integer> results;
    private ActivityController<Activity> host;
    private Activity activity;
    private LoginReturn login;
    private String orderId;

    @Before
    public void setUp() throws Exception {
        Server.start();
        Server.useOwnPath();
        host = Robolectric.buildActivity(Activity.class).setup();
        activity = host.get();
        XXConfig.setAppInfo(activity, "");
        XxBaseInfo.SDK_ENTER_BY_URL = false;
        results = Server.recordResults();
        // The nanoTime suffix, taken modulo 100000000 so it has at most eight digits, gives each
        // test its own account name. The order id also differs per test, so checks by order id do
        // not match an earlier test's order.
        login = Server.ownLogin("pay" + System.nanoTime() % 100000000L);
        orderId = "A" + System.nanoTime();
        // the 2 s double-click guard is static, while the clock starts again in each test
        java.lang.reflect.Field lastClick = IsFastClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // setLong takes null as its target because the field is static.
        lastClick.setLong(null, 0);
    }

    /** A pay dialog left open would take the next test's Alipay result from EventBus. */
    @After
    public void tearDown() {
        host.destroy();
    }

    private void settle() {
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment find(String tag) {
        // Settles first, so dialogs added or removed by the last step are reflected in the lookup.
        settle();
        return activity.getFragmentManager().findFragmentByTag(tag);
    }

    private static <T extends View> T view(Fragment f, String id) {
        return f.getView().findViewById(XxUtils.addRInfo("id", id));
    }

    private void click(Fragment f, String id) {
        view(f, id).performClick();
        settle();
    }

    /** A field of the last request the stand-in received on the pay URL. */
    private static String lastPay(String field) {
        // Any exception from Server.last becomes an AssertionError, so callers such as the waitFor
        // conditions need not handle it.
        try {
            return Server.last(PAY).optString(field);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void install(String packageName) {
        // Registers only a package name with the shadow package manager; these tests need nothing
        // more than that for the app to count as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** Opens the pay dialog for a 30 yuan order and waits for its coupon row (loginInitConfig). */
    private Fragment pay() throws Exception {
        XXPayParams params = new XXPayParams();
        params.setOrderID(orderId);
        params.setPrice(30);
        params.setProductName("300钻石");
        params.setProductDesc("300钻石礼包");
        params.setServerName("S1");
        params.setRoleName("勇者");
        XxAPI.getInstance().pay(activity, params);
        Fragment dialog = find("XxPayDialog_slg");
        // The price label shows the price as a float, so 30 appears as 30.0.
        assertEquals("30.0", ((TextView) view(dialog, "xinxin_tv_price")).getText().toString());
        // The coupon row turning visible is taken as the end of the config request, after which
        // the dialog is ready for clicks.
        Server.waitFor(() -> view(dialog, "ll_coupon_slg").getVisibility() == View.VISIBLE);
        return dialog;
    }

    /** WeChat web pay: the pay page opens in XxWebReActivity, whose result makes the dialog query the order. */
    private void webPayAndReturn(boolean paid) throws Exception {
        install("com.tencent.mm");
        Fragment dialog = pay();
        // With WeChat installed, the tap starts XxWebReActivity for a result instead of showing a
        // QR code.
        click(dialog, "xinxin_ll_wxpay");
        Intent[] started = new Intent[1];
        // peek checks without removing the Intent, so get runs only once one is there and then
        // takes it off the queue.
        Server.waitFor(() -> (started[0] = shadowOf(activity).peekNextStartedActivityForResult() == null ? null
                : shadowOf(activity).getNextStartedActivityForResult().intent) != null);
        assertEquals(XxWebReActivity.class.getName(), started[0].getComponent().getClassName());
        String payUrl = started[0].getStringExtra("pay_url");
        assertTrue(payUrl, payUrl.startsWith("https://face.gamesdk.example/") && payUrl.contains(orderId));

        ActivityController<XxWebReActivity> page = Robolectric.buildActivity(XxWebReActivity.class, started[0]).setup();
        // The pay page's web view is the first child of the content root.
        WebView web = (WebView) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(payUrl, shadowOf(web).getLastLoadedUrl());
        if (paid) {
            // Marks the order paid on the Server before returning, so the query made on return
            // finds it paid.
            Server.post("https://localhost/test/pay", "oi=" + orderId);
        }
        // Back closes the page with RESULT_OK; the result is then handed to the host by hand,
        // because Robolectric does not pass results from one built activity to another.
        page.get().onBackPressed();
        assertTrue(page.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page.get()).getResultCode());
        shadowOf(activity).receiveResult(started[0], Activity.RESULT_OK, null);
        // The query made after the result ends in a single result code, and the dialog must be
        // closed in both outcomes.
        Server.waitFor(() -> !results.isEmpty());
        assertNull(find("XxPayDialog_slg"));
    }

    @Test
    public void unpaidWebPayShowsTheFailTipsAndReportsFailure() throws Exception {
        webPayAndReturn(false);
        assertEquals(List.of(11), results);
        Fragment tips = find("PayFailTipsDialog");
        // The fail tips must show the order id.
        assertTrue(((TextView) view(tips, "xinxin_pay_fail_order")).getText().toString().contains(orderId));
        click(tips, "xinxin_pay_fail_close");
        assertNull(find("PayFailTipsDialog"));
    }

    @Test
    public void paidWebPayReportsSuccess() throws Exception {
        webPayAndReturn(true);
        assertEquals(List.of(10), results);
        assertTrue(ShadowToast.showedToast("支付成功"));
        assertNull(find("PayFailTipsDialog"));
    }

    @Test
    public void withoutWechatAQrCodeIsPolledUntilPaid() throws Exception {
        Fragment dialog = pay();
        assertEquals("充值满30元可用新人优惠券立减5元", ((TextView) view(dialog, "xinxin_tv_notify")).getText().toString());
        click(dialog, "xinxin_ll_wxpay");
        // Without WeChat installed, the same tap shows a QR code inside the dialog and hides the
        // list of pay methods.
        ImageView qr = view(dialog, "iv_qr");
        Server.waitFor(() -> qr.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(dialog, "ll_sel_pay").getVisibility());
        assertEquals("使用微信扫一扫，快速支付", ((TextView) view(dialog, "tv_qr_pay_text")).getText().toString());
        // the picture encodes the stand-in's text for this order
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The bitmap's pixels are copied into an int array and decoded with the ZXing QRCodeReader
        // so the encoded text can be checked.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertTrue(text, text.startsWith("weixin://") && text.contains(orderId));

        // unpaid answers during the poll are not failures
        Server.waitFor(() -> "Payquery".equals(lastPay("op")));
        // Five seconds of clock let a poll run while the order is still unpaid; the sleep and
        // settle deliver its reply, and no result may have been recorded by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(300);
        settle();
        assertTrue(results.isEmpty());
        // Once the order is marked paid, the poll run by the next five seconds of clock ends in 10
        // and closes the dialog.
        Server.post("https://localhost/test/pay", "oi=" + orderId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Server.waitFor(() -> results.contains(10));
        assertNull(find("XxPayDialog_slg"));
    }

    /**
     * Alipay installed: a tap on that button sends the order string to the Alipay SDK (stand-in:
     * never paid), whose answer makes the dialog query the order, which a test may mark paid first.
     * Returns the pay op's request.
     */
    private JSONObject alipay(String button, boolean paid) throws Exception {
        install("com.eg.android.AlipayGphone");
        // The tap sends the order request first, and that request is captured before the later
        // query replaces it as the last pay request.
        click(pay(), button);
        Server.waitFor(() -> orderId.equals(lastPay("oi")));
        JSONObject order = Server.last(PAY);
        if (paid) {
            Server.post("https://localhost/test/pay", "oi=" + orderId);
        }
        Server.waitFor(() -> {
            // Each pass advances the clock by 300 ms so the delayed work after the Alipay answer
            // and the query can run, until a result arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return !results.isEmpty();
        });
        // The last pay request must be the query, showing that the result came from it.
        assertEquals("Payquery", lastPay("op"));
        assertNull(find("XxPayDialog_slg"));
        return order;
    }

    @Test
    public void unpaidAlipayAppPayIsQueriedAndFails() throws Exception {
        JSONObject order = alipay("xinxin_ll_zfbpay", false);
        // The app pay also makes a request to p_change.php with do set to ali_switch.
        assertEquals("ali_switch", Server.last("/mpsw/p_change.php").getString("do"));
        assertEquals("alipay_aop", order.getString("do"));
        // The order carries the amount as 30.0, the logged-in uid and appid 1001, under the names
        // oiM, uri and gmi.
        assertEquals("30.0", order.getString("oiM"));
        assertEquals(login.getUid(), order.getString("uri"));
        assertEquals("1001", order.getString("gmi"));
        assertEquals(List.of(11), results);
        assertNotNull(find("PayFailTipsDialog"));
    }

    @Test
    public void paidAlipayAppPayReportsSuccess() throws Exception {
        alipay("xinxin_ll_zfbpay", true);
        assertEquals(List.of(10), results);
        assertTrue(ShadowToast.showedToast("支付成功"));
    }

    @Test
    public void huabeiPaysThroughItsOwnOrder() throws Exception {
        // This button sends its order with op hb_aop_ym, and like the unpaid Alipay case it ends
        // in 11.
        assertEquals("hb_aop_ym", alipay("xinxin_ll_hbpay", false).getString("op"));
        assertEquals(List.of(11), results);
    }

    @Test
    public void closingAsksFirstAndLeavingCancels() throws Exception {
        Fragment dialog = pay();
        // Close first opens PayTipsDialog; choosing stay removes the tips and keeps the pay dialog
        // open.
        click(dialog, "xinxin_iv_close_dia");
        click(find("PayTipsDialog"), "xinxin_pay_tips_stay");
        assertNull(find("PayTipsDialog"));
        assertNotNull(find("XxPayDialog_slg"));
        click(dialog, "xinxin_iv_close_dia");
        // Choosing leave removes both dialogs and records 33 as the only result.
        click(find("PayTipsDialog"), "xinxin_pay_tips_leave");
        assertNull(find("PayTipsDialog"));
        assertNull(find("XxPayDialog_slg"));
        assertEquals(List.of(33), results);
    }

    @Test
    public void aPickedCouponLowersThePriceAndGoesWithThePayRequest() throws Exception {
        install("com.tencent.mm");
        Fragment dialog = pay();
        // Tapping the coupon row opens xxCouponDialog, whose list is filled from the Server with
        // two coupons.
        click(dialog, "ll_coupon_slg");
        Fragment coupons = find("xxCouponDialog");
        LinearLayout list = view(coupons, "slg_coupon_list");
        Server.waitFor(() -> list.getChildCount() == 2);
        // 20 off needs an order of 98: refused with a toast, the dialog stays
        list.getChildAt(1).performClick();
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("98"));
        assertNotNull(find("xxCouponDialog"));
        // The first coupon is accepted: the list closes and the price becomes 30 - 5 = 25.0, with
        // -5.0 shown beside it.
        list.getChildAt(0).performClick();
        assertNull(find("xxCouponDialog"));
        assertEquals("25.0", ((TextView) view(dialog, "xinxin_tv_price")).getText().toString());
        assertEquals("-5.0", ((TextView) view(dialog, "tv_coupon_price")).getText().toString());

        // With WeChat installed, the pay request uses op w_htm and carries the picked coupon code
        // as cpc.
        click(dialog, "xinxin_ll_wxpay");
        Server.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        JSONObject order = Server.last(PAY);
        assertEquals("w_htm", order.getString("op"));
        assertEquals("CP5", order.getString("cpc"));
    }
}
