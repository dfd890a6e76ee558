package com.zennolio.testing;

import android.os.Looper;

import com.zennolio.server.SdkServer;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers around the server stand-in: start it, wait for replies, read what it received. */
public final class Server {

    private Server() {
    }

    public static void start() throws Exception {
        SdkServer.start();
    }

    /**
     * Takes the own ("xinxin") login and pay path, as a build whose plugin config names no
     * channel plugin does.
     */
    public static void useOwnPath() throws Exception {
        java.lang.reflect.Field plugins = com.zennolio.game.sdk.XXPluginFactory.class.getDeclaredField("supportedPlugins");
        plugins.setAccessible(true);
        ((java.util.Map<?, ?>) plugins.get(com.zennolio.game.sdk.XXPluginFactory.getInstance())).clear();
    }

    /**
     * An own login as the program ends one: a new account registered on the stand-in becomes the
     * session (XxBaseInfo.gSessionObj) and XXSDK's user.
     */
    public static com.zennolio.gamesdk.net.model.LoginReturn ownLogin(String uname) throws Exception {
        com.zennolio.gamesdk.net.model.LoginReturn login = com.zennolio.gamesdk.utils.JsonUtils.fromJson(
                post("https://face.gamesdk.example/mpsw/index.php", "do=reg&uname=" + uname + "&pwd=secret1"),
                com.zennolio.gamesdk.net.model.LoginReturn.class);
        com.zennolio.gamesdk.net.status.XxBaseInfo.gSessionObj = login;
        com.zennolio.game.sdk.XXSDK.getInstance().onTanwanLoginResult(login);
        return login;
    }

    /** The result codes XXSDK reports (1 init, 8 logout, 10/11/33 pay) from now on, in order. */
    public static java.util.List<Integer> recordResults() {
        java.util.List<Integer> results = new java.util.ArrayList<>();
        com.zennolio.game.sdk.XXSDK.getInstance().setSDKListener(new com.zennolio.game.sdk.XXSDKListener() {
            @Override
            public void onResult(int type, String msg) {
                results.add(type);
            }

            @Override
            public void onAuthResult(com.zennolio.game.sdk.verify.XxUser user) {
            }
        });
        return results;
    }

    /** Runs the main looper until the condition holds (replies come back through it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        boolean done = condition.getAsBoolean();
        while (!done && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            done = condition.getAsBoolean();
        }
        assertTrue("timed out", done);
    }

    /** The form the stand-in last received on that path ({} when none). */
    public static JSONObject last(String path) throws Exception {
        return new JSONObject(post("https://localhost/test/last", "path=" + path));
    }

    public static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
