/*
 * Drives a pay request that starts from the game page. The game activity is built with the install
 * agreement already stored, and the test waits for its web view to load a URL. It then takes the
 * JavaScript interface registered under GameJs.NAME and calls pay with a JSON order. The channel
 * pay answers unpaid, so the test waits for the failure toast.
 */
package com.zennolio.mobile.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.mobile.webview.GameJs;
import com.zennolio.testing.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Pay started by the game page on the shipped (Xiaomi channel) config. */
@RunWith(RobolectricTestRunner.class)
public class GamePayTest {

    @Before
    public void setUp() throws Exception {
        Server.start();
    }

    @Test
    public void channelPayFromTheGamePageEndsInAFailureToast() throws Exception {
        // With INSTALL_TREATY stored, the agreement dialog is skipped and the game page loads
        // straight away.
        SPUtils.put(RuntimeEnvironment.getApplication(), "INSTALL_TREATY", "install");
        XinxinH5GameActivity game = Robolectric.buildActivity(XinxinH5GameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XinxinH5GameActivity.class)).setup().get();
        View view = game.findViewById(XxUtils.addRInfo(game, "id", "xx_game_webview"));
        // The id may hold either the platform WebView or the X5 WebView from com.tencent.smtt; the
        // latter is unwrapped through getView so the Robolectric shadow can be used.
        WebView web = view instanceof WebView ? (WebView) view : (WebView) ((com.tencent.smtt.sdk.WebView) view).getView();
        Server.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);

        GameJs js = (GameJs) shadowOf(web).getJavascriptInterface(GameJs.NAME);
        // Earlier toasts are cleared so that showedToast matches only a toast raised by this pay.
        ShadowToast.reset();
        js.pay("{\"orderID\":\"G1\",\"price\":6,\"productName\":\"60钻石\",\"serverName\":\"S1\",\"roleName\":\"勇者\"}");
        // the Xiaomi stand-in answers unpaid: result 11
        Server.waitFor(() -> ShadowToast.showedToast("支付失败"));
    }
}
