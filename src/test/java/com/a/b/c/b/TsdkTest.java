/*
 * Robolectric tests of the Tsdk channel plugin on top of MiCommplatform. Each test starts Server,
 * creates an activity, sets channel id 12, registers an XXSDKListener that records results as
 * "type message" strings and auth results as users, then inits XXSDK. Tests drive login, pay and
 * logout through Tsdk.getInstance(). They wait for network answers with Server.waitFor or by
 * draining the main looper. They change MiCommplatform's static state through reflection and
 * restore it in finally blocks, so later tests see the default behavior.
 */
package com.a.b.c.b;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXSDKListener;
import com.zennolio.game.sdk.XXSDKParams;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.testing.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TsdkTest {

    private final List<String> results = new ArrayList<>();
    private final List<XxUser> users = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        XxBaseInfo.gContext = activity;
        XxBaseInfo.gChannelId = "12";
        XXSDK.getInstance().setSDKListener(new XXSDKListener() {
            @Override
            public void onResult(int type, String msg) {
                results.add(type + " " + msg);
            }

            @Override
            public void onAuthResult(XxUser user) {
                users.add(user);
            }
        });
        XXSDK.getInstance().init(activity);
    }

    /**
     * Writes the static payResultCode through reflection; being static, the value outlives the
     * test, hence the reset in payMapsTheXiaomiCodesToResults.
     */
    private static void setPayAnswer(int code) throws Exception {
        // the Xiaomi stand-in answers unpaid; only a test changes its answer
        Field field = MiCommplatform.class.getDeclaredField("payResultCode");
        field.setAccessible(true);
        field.setInt(null, code);
    }

    @Test
    public void channelLoginExchangesTheXiaomiAccountForOneUser() throws Exception {
        assertTrue(results.contains("1 init success"));
        Tsdk.getInstance().loginSDK();
        Server.waitFor(() -> users.size() == 1);
        XxUser first = users.get(0);
        assertTrue(first.isSuc());
        // The channel account is exchanged for an SDK user whose sdk user id starts with "mi", and
        // both XXSDK and the session point at that user.
        assertTrue(first.getSdkUserID().startsWith("mi"));
        assertEquals(first, XXSDK.getInstance().getUser());
        assertEquals(String.valueOf(first.getUserID()), XxBaseInfo.gSessionObj.getUid());
        assertTrue(Tsdk.getInstance().isLogined());

        // A second login must map to the same user id but hand out a new token.
        Tsdk.getInstance().loginSDK();
        Server.waitFor(() -> users.size() == 2);
        assertEquals(first.getUserID(), users.get(1).getUserID());
        assertTrue(!first.getToken().equals(users.get(1).getToken()));
    }

    @Test
    public void aFailedChannelLoginIsReportedAsNoUser() throws Exception {
        Field instance = MiCommplatform.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object xiaomi = instance.get(null);
        // Replaces the singleton with one whose miLogin fails at once, so no network is involved.
        instance.set(null, new MiCommplatform() {
            @Override
            public void miLogin(Activity activity, OnLoginProcessListener listener) {
                listener.finishLoginProcess(-18006, null);
            }
        });
        try {
            Tsdk.getInstance().loginSDK();
            // Drains the main looper so callbacks posted by the failure path run before the
            // asserts.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            instance.set(null, xiaomi);
        }
        assertEquals(1, users.size());
        // The failure reaches the listener as a single null user and clears the in-progress login
        // flag.
        assertNull(users.get(0));
        assertFalse(Tsdk.getInstance().isInvokeLogin());
    }

    @Test
    public void aRefusedAccountExchangeClosesTheLoadingDialog() throws Exception {
        // A body that is not JSON: the loading dialog must show first and close once the error
        // toast appears.
        XXSDK.getInstance().onLoginResult("not json");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Server.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutNetworkLoginForwardsNothing() throws Exception {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        Tsdk.getInstance().loginSDK();
        // Gives any background work time to finish, then drains posted callbacks, so an empty
        // users list means none was delivered.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(users.isEmpty());
    }

    @Test
    public void payMapsTheXiaomiCodesToResults() throws Exception {
        XXPayParams params = new XXPayParams();
        params.setOrderID("A1");
        params.setPrice(6.9f);
        // Pairs of {payResultCode, expected result type}: for example, -18004 must give a result
        // starting with "33 " and 0 one starting with "10 ", while -18003, -18006 and -1 all give
        // 11.
        int[][] answers = {{-18003, 11}, {0, 10}, {-18004, 33}, {-18006, 11}, {-1, 11}};
        try {
            for (int[] answer : answers) {
                setPayAnswer(answer[0]);
                results.clear();
                Tsdk.getInstance().paySDK(params);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(1, results.size());
                assertTrue(answer[0] + " -> " + results, results.get(0).startsWith(answer[1] + " "));
            }
        } finally {
            setPayAnswer(-18003);
        }
        // The logged order must show cpUserInfo built from channel 12, app id 1001, empty agent_id
        // and site_id and the order id, with the 6.9 price sent as amount 6.
        assertTrue(ShadowLog.getLogsForTag("MiCommplatform").stream().anyMatch(l -> l.msg.startsWith(
                "pay MiBuyInfo{cpOrderId=A1, cpUserInfo=mtype:12|appid:1001|agent_id:|site_id:|order_id:A1, amount=6,")));
        results.clear();
        Tsdk.getInstance().logoutSDK();
        // Logout reports type 8.
        assertEquals("[8 logout success]", results.toString());
    }

    @Test
    public void loginBeforeInitHappensWhenInitCompletes() {
        List<String> calls = new ArrayList<>();
        // A BaseSdk whose init succeeds only after getParams has run, to see how a login asked for
        // too early is queued.
        BaseSdk sdk = new BaseSdk() {
            @Override
            protected void getParams(XXSDKParams params) {
                calls.add("params");
            }

            @Override
            protected void init() {
                calls.add("init");
                if (calls.contains("params")) {
                    initSucc();
                }
            }

            @Override
            protected void login() {
                calls.add("login");
            }

            @Override
            protected void logout() {
            }

            @Override
            protected void pay(XXPayParams params) {
            }

            @Override
            protected void exit() {
            }
        };
        sdk.loginSDK();
        // A login before init starts an init that fails, since no params are set yet, and login
        // itself is not called.
        assertEquals("[init]", calls.toString());
        sdk.initSDK(new XXSDKParams(new Properties()));
        // initSDK loads the params and inits; the successful init then runs the queued login.
        assertEquals("[init, params, init, login]", calls.toString());
        assertTrue(sdk.isInvokeLogin());
        sdk.initSDK(new XXSDKParams(new Properties()));
        // A second successful init does not repeat the login: the queued request is used only
        // once.
        assertEquals("[init, params, init, login, params, init]", calls.toString());
        assertNotNull(XXSDK.getInstance().getContext());
    }
}
