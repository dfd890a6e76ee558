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
        XXConfig.setAppInfo(game, "");
        session = Server.ownLogin("mix" + System.nanoTime() % 1000000);
    }

    private WebJs open(String method) {
        XxWebActivity_redpacket.startAct(game, MIXED, method);
        Intent intent = shadowOf(game).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(XxWebActivity_redpacket.class, intent).setup().get();
        WebView web = page.findViewById(XxUtils.addRInfo(page, "id", "xinxin_common_webview"));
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
    public void boundPhoneMarksTheSessionAndSwitchUserLogsOut() throws Exception {
        WebJs js = open(MethodConstant.BIND_PHONE);
        js.getBindPhone(true, "13800001234");
        assertEquals("1", XxBaseInfo.gSessionObj.getBindPhone());
        assertEquals("1", XXSDK.getInstance().getUser().getBindPhone());

        List<Integer> results = Server.recordResults();
        js.switchUser();
        Server.waitFor(() -> results.contains(8));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, XxBaseInfo.gSessionObj);
        // the session is gone on the server too
        assertTrue(Server.post("https://face.gamesdk.example/mpsw/index.php",
                "do=logout&phpsessid=" + session.getSessionid()).contains("\"ret\":0"));
    }
}
