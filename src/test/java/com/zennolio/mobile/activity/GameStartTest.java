/*
 * Exercises the start of the game activity in three ways: after the launcher's permission request,
 * with the Server's own login path, and with the install agreement already stored. launch walks
 * the launcher through a granted permission result and returns the Intent it starts, which is then
 * used to build XinxinH5GameActivity. The tests follow what the web view loads, which pages or
 * dialogs show, and how logout and the back key are handled. They wait on the local Server through
 * Server.waitFor.
 */
package com.zennolio.mobile.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.testing.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Before
    public void setUp() throws Exception {
        Server.start();
    }

    /** The launcher asks for the permissions; once granted, X5's init starts the game activity. */
    private Intent launch() throws Exception {
        // setup runs the launcher through create, start and resume, after which its permission
        // request is recorded; request code 1 must be repeated in the result call below.
        XinxinH5InitActivity launcher = Robolectric.buildActivity(XinxinH5InitActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains("android.permission.READ_PHONE_STATE"));
        // Granting in the shadow application as well as passing PERMISSION_GRANTED keeps later
        // permission checks consistent with the result delivered here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        launcher.onRequestPermissionsResult(1, request.requestedPermissions, granted);
        // Polls until an Intent with a component has been started; the one-slot array carries it
        // out of the lambda.
        Intent[] next = new Intent[1];
        Server.waitFor(() -> {
            next[0] = shadowOf(launcher).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null;
        });
        assertEquals(XinxinH5GameActivity.class.getName(), next[0].getComponent().getClassName());
        // The launcher must also finish itself after starting the game activity.
        Server.waitFor(launcher::isFinishing);
        return next[0];
    }

    /**
     * Resources are looked up by name through XxUtils.addRInfo, so ids are passed as strings.
     */
    private static View view(XinxinH5GameActivity game, String id) {
        return game.findViewById(XxUtils.addRInfo(game, "id", id));
    }

    private static WebView webView(XinxinH5GameActivity game) {
        View view = view(game, "xx_game_webview");
        return view instanceof WebView ? (WebView) view : (WebView) ((com.tencent.smtt.sdk.WebView) view).getView();
    }

    @Test
    public void channelStartLoadsTheGameForTheXiaomiUser() throws Exception {
        XinxinH5GameActivity game = Robolectric.buildActivity(XinxinH5GameActivity.class, launch()).setup().get();
        WebView web = webView(game);
        // the agreement comes first; the SDK starts once it is agreed
        View agree = null;
        // Polls up to 200 times at 20 ms, about four seconds, idling the main looper each time,
        // until the agreement fragment exists and its view has the agree button. If the button
        // never shows, agree stays null and the click below throws.
        for (int i = 0; i < 200 && agree == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            android.app.Fragment dialog = game.getFragmentManager().findFragmentByTag("XxAgreementDialog");
            agree = dialog == null ? null : dialog.getView().findViewById(XxUtils.addRInfo(game, "id", "xinxin_agreement_tv_agree"));
        }
        // Nothing may be loaded before the agreement is accepted.
        assertNull(shadowOf(web).getLastLoadedUrl());
        agree.performClick();
        Server.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL must carry a six-digit uid starting with 1, a 36-character token of hex digits
        // and dashes, and appid 1001.
        assertTrue(url, url.matches("https://face\\.gamehub\\.example/h5InGame/\\?uid=1\\d{5}&token=[0-9a-f-]{36}&appid=1001"));

        // Robolectric does not complete page loads, so onPageFinished is called on the client
        // directly; after it the ready page must be gone and the web view shown.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, view(game, "xx_homepage_readypage").getVisibility());
        assertEquals(View.VISIBLE, view(game, "xx_game_webview").getVisibility());

        // logout (8) blanks the page, shows the ready page and logs in again
        com.zennolio.game.sdk.XXSDK.getInstance().onResult(8, "logout success");
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, view(game, "xx_homepage_readypage").getVisibility());
        // The new login loads an https URL; waiting on startsWith passes only once about:blank has
        // been replaced.
        Server.waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("https://"));

        // the back key asks before leaving
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(exit);
        assertEquals("退出游戏?", shadowOf(exit).getTitle().toString());
        // The back key only opens the dialog, and the activity keeps running until it is answered.
        assertTrue(!game.isFinishing());
    }

    @Test
    public void ownStartRegistersLoadsTheGameAndShowsTheNews() throws Exception {
        // After useOwnPath, the game opens its own login dialog, tagged logindialog, rather than
        // the agreement.
        Server.useOwnPath();
        SPUtils.put(RuntimeEnvironment.getApplication(), "INSTALL_TREATY", "install");
        XinxinH5GameActivity game = Robolectric.buildActivity(XinxinH5GameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XinxinH5GameActivity.class)).setup().get();
        WebView web = webView(game);
        // the own login dialog opens on the register tab with an account from the server
        View[] register = new View[1];
        // The wait ends when the account field has been filled in, so the register button captured
        // in the same pass belongs to the dialog now shown.
        Server.waitFor(() -> {
            android.app.Fragment login = game.getFragmentManager().findFragmentByTag("logindialog");
            register[0] = login == null ? null : login.getView().findViewById(XxUtils.addRInfo(game, "id", "xinxin_account_login_reg"));
            EditText account = login == null ? null : login.getView().findViewById(XxUtils.addRInfo(game, "id", "xinxin_account_login_account"));
            return account != null && account.getText().length() > 0;
        });
        register[0].performClick();
        Server.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The registered account's uid in the loaded URL starts with 2.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("uid=2"));
        Server.waitFor(() -> game.getFragmentManager().findFragmentByTag("XxNewsDialog_slg") != null);
    }

    @Test
    public void agreementIsShownOnlyUntilAgreed() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "INSTALL_TREATY", "install");
        XinxinH5GameActivity game = Robolectric.buildActivity(XinxinH5GameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XinxinH5GameActivity.class)).setup().get();
        WebView web = webView(game);
        Server.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // With INSTALL_TREATY stored, the page loads without the agreement fragment ever being
        // added.
        assertNull(game.getFragmentManager().findFragmentByTag("XxAgreementDialog"));
    }
}
