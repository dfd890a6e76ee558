/*
 * Runs one scripted session as a single test method, advancing only through waitFor. waitFor calls
 * a supplier, then repeatedly sleeps, idles the main looper and retries until it yields a non-null
 * value or 15 seconds pass. Screen state is read through roots(), which is the activity's decor
 * view plus the view of each shown DialogFragment. find() searches those roots for an id, and
 * print() flattens their visible texts into one labelled line. Each step relies on the one before
 * it: the launcher's started intent builds the game activity, and the web view is looked up only
 * after the agreement tap.
 */
package com.zennolio.start;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.mobile.activity.XinxinH5GameActivity;
import com.zennolio.mobile.activity.XinxinH5InitActivity;
import com.zennolio.testing.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn -q test -Pstart, not part of the test run): starts the server stand-in,
 * launches the launcher activity with the manifest's application and plays the host's part
 * (permission answers, the page-finished event) and the player's taps (agree, register), printing
 * what each screen shows and the URL the game web view loads.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Server.start();
        XinxinH5InitActivity launcher = Robolectric.buildActivity(XinxinH5InitActivity.class).setup().get();
        print("launcher", launcher);

        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        if (request != null) {
            System.out.println("[host] grants " + Arrays.toString(request.requestedPermissions));
            // Grants the permissions at the application level, so later permission checks match
            // the result delivered by hand on the next lines.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // The array has the same length as the request and every entry is PERMISSION_GRANTED,
            // so each permission is answered granted.
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        // the permission request itself is the first activity started
        Intent next = waitFor(() -> {
            Intent started = shadowOf(launcher).getNextStartedActivity();
            // Each poll pops one started intent, and one without a component is dropped, so the
            // next poll reads the following one.
            return started == null || started.getComponent() == null ? null : started;
        });
        System.out.println("[launcher] starts " + next.getComponent().getShortClassName());

        // Builds the game activity from the launcher's own intent, so any extras the launcher set
        // reach it.
        XinxinH5GameActivity game = Robolectric.buildActivity(XinxinH5GameActivity.class, next).setup().get();
        print("game", game);
        View agree = waitFor(() -> find(game, "xinxin_agreement_tv_agree"));
        print("agreement", game);
        System.out.println("[player] taps 同意");
        agree.performClick();

        WebView webView = systemWebView(game.findViewById(XxUtils.addRInfo(game, "id", "xx_game_webview")));
        // The array is a one-element holder the lambda can change, so register is tapped only once
        // even though the supplier runs on every poll.
        boolean[] registered = new boolean[1];
        String url = waitFor(() -> {
            View register = find(game, "xinxin_account_login_reg");
            if (!registered[0] && register != null && register.isShown()) {
                registered[0] = true;
                print("login", game);
                System.out.println("[player] taps 注册");
                register.performClick();
            }
            // This stays null until the web view has loaded something, which keeps waitFor
            // polling.
            return shadowOf(webView).getLastLoadedUrl();
        });
        System.out.println("[game web view] loads " + url);
        System.out.println("[host] page finished");
        // The page-finished event is delivered by hand to the web view client that the game set.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        print("game", game);
    }

    /** The X5 web view runs on the system web view while no X5 core is installed. */
    private static WebView systemWebView(View view) {
        // Any view that is neither a WebView nor the X5 class fails here with a
        // ClassCastException.
        return view instanceof WebView ? (WebView) view : (WebView) ((com.tencent.smtt.sdk.WebView) view).getView();
    }

    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        // The first call happens before any sleep, so a value that is already there returns at
        // once.
        T result = value.get();
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Idling after each sleep runs the callbacks posted to the main looper, which are what
            // produce the awaited value.
            shadowOf(Looper.getMainLooper()).idle();
            result = value.get();
        }
        if (result == null) {
            throw new AssertionError("timed out");
        }
        return result;
    }

    /** The view of that id in the activity or one of its dialogs, once its text is there. */
    private static View find(Activity activity, String id) {
        // The decor view is searched before any dialog, so its match wins when both hold the id.
        for (View root : roots(activity)) {
            View view = root.findViewById(XxUtils.addRInfo(activity, "id", id));
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            // Dialog fragments whose view is not yet created are left out.
            if (fragment instanceof DialogFragment && fragment.getView() != null) {
                roots.add(fragment.getView());
            }
        }
        return roots;
    }

    private static void print(String screen, Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View root : roots(activity)) {
            collect(root, texts);
        }
        System.out.println("[" + screen + " screen] " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped together with all of its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView) {
            texts.add("<web page " + shadowOf((WebView) view).getLastLoadedUrl() + ">");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each screen prints on one line; for example, "a\nb" is
            // added as "a b".
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
