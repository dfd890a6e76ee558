/*
 * Robolectric tests for the JavaScript bridge of the red-packet web page. open starts
 * XxWebActivity_redpacket through startAct and builds that activity from the captured intent. It
 * then checks the URL loaded into the WebView and returns the WebJs registered under JS_NAME.
 * Tests call bridge methods directly as the page script would, then check the SDK session, the log
 * and the server.
 */
package com.zennolio.gamesdk.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.zennolio.game.sdk.XXConfig;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.redpacket.constant.MethodConstant;
import com.zennolio.gamesdk.redpacket.js.WebJs;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.testing.Server;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MixedPageTest {

    private static final String MIXED = "https://face.gamesdk.example/mixed/index.html";
    private Activity game;
    private LoginReturn session;

    @Before
    public void setUp() throws Exception {
        Server.start();
        Server.useOwnPath();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Configures the app information that getAllParam later reports, such as the package name.
        XXConfig.setAppInfo(game, "");
        // A unique name per test; the returned login is what the bridge's user data is compared
        // against.
        session = Server.ownLogin("mix" + System.nanoTime() % 1000000);
    }

    private WebJs open(String method) {
        XxWebActivity_redpacket.startAct(game, MIXED, method);
        // Robolectric does not launch the started activity, so the intent is taken and the page
        // activity is built by hand.
        Intent intent = shadowOf(game).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(XxWebActivity_redpacket.class, intent).setup().get();
        WebView web = page.findViewById(XxUtils.addRInfo(page, "id", "xinxin_common_webview"));
        // The method is passed to the page as a method query parameter.
        assertEquals(MIXED + "?method=" + method, shadowOf(web).getLastLoadedUrl());
        return (WebJs) shadowOf(web).getJavascriptInterface(XxWebActivity_redpacket.JS_NAME);
    }

    @Test
    public void pageReadsTheUserAndTheDevice() throws Exception {
        WebJs js = open(MethodConstant.REDPACKET);
        JSONObject user = new JSONObject(js.getUserData());
        assertEquals(session.getUid(), user.getString("user_id"));
        assertEquals(session.getSessionid(), user.getString("session_id"));
        JSONObject params = new JSONObject(js.getAllParam());
        assertEquals("1001", params.getString("appid"));
        assertEquals(game.getPackageName(), params.getString("pkg"));
    }

    @Test
    public void aVerifiedIdentityFillsTheSessionButNotTheLog() throws Exception {
        WebJs js = open(MethodConstant.REDPACKET);
        js.getAuthentication(true, 1, "张三", "110101199001011234");
        assertEquals("110101199001011234", XxBaseInfo.gSessionObj.getId_card());
        assertEquals("张三", XxBaseInfo.gSessionObj.getTrue_name());
        // The identity reaches the session, but no log message may contain the ID number or the
        // name.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("110101199001011234") || l.msg.contains("张三")));
    }

    @Test
    public void boundPhoneMarksTheSessionAndSwitchUserLogsOut() throws Exception {
        WebJs js = open(MethodConstant.BIND_PHONE);
        js.getBindPhone(true, "13800001234");
        assertEquals("1", XxBaseInfo.gSessionObj.getBindPhone());
        assertEquals("1", XXSDK.getInstance().getUser().getBindPhone());

        // Recording starts only now, so the awaited 8 must come from switchUser.
        List<Integer> results = Server.recordResults();
        js.switchUser();
        Server.waitFor(() -> results.contains(8));
        // Lets main-thread work following the logout clear the global session.
        shadowOf(Looper.getMainLooper()).idle();
        // A second logout with the old session id returning ret 0 shows the server no longer knows
        // it.
        assertEquals(null, XxBaseInfo.gSessionObj);
        // the session is gone on the server too
        assertTrue(Server.post("https://face.gamesdk.example/mpsw/index.php",
                "do=logout&phpsessid=" + session.getSessionid()).contains("\"ret\":0"));
    }
}
