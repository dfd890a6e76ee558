/*
 * Robolectric tests of XXSDK as the application under test starts it. They cover config and
 * channel plugin loading, the crash handler, application proxies named in manifest metadata, the
 * isAuth check and activity callback forwarding. Several tests change process-wide state: the
 * default uncaught-exception handler, manifest metadata and the XXSDK singleton's callbacks.
 */
package com.zennolio.game.sdk;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;

import com.a.b.c.b.ProxyRecorder;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxCrashHandlerInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XXSdkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void applicationCreationLoadsTheConfigAndStartsTheChannel() {
        assertTrue(app instanceof XXApplication);
        XXSDK sdk = XXSDK.getInstance();
        // The same values appear in TsdkTest's pay log as appid:1001 and mtype:12.
        assertEquals(1001, sdk.getAppID());
        assertEquals("demo_app_key_1001", sdk.getAppKey());
        assertEquals(12, sdk.getCurrChannel());
        assertEquals("com.a.b.c.b.Tsdk", XXPluginFactory.getInstance().getPluginName(XXPluginFactory.PLUGIN_TYPE_USER));
        // Application start must have installed XxCrashHandler as the default handler.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof XxCrashHandler);
        assertTrue(ShadowLog.getLogsForTag("MiCommplatform").stream()
                .anyMatch(l -> l.msg.equals("init with app id 2882303761520000001")));
    }

    @Test
    public void aCrashIsStoredForTheNextUploadAndHandedOn() {
        List<Throwable> handedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Set before init so the test can see whether the crash is passed on to the handler that
        // was default before.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        RuntimeException crash = new IllegalStateException("boom in game loop");
        try {
            new XxCrashHandler().init(app);
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        } finally {
            // Restored even if an assert fails, so other tests keep the SDK's handler.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The stored report must hold the exception class and message, ERRORLOGTIME must be set,
        // and the crash must reach the earlier handler exactly once.
        assertTrue(XxCrashHandlerInfoUtils.getCrashHandlerInfo(app).contains("IllegalStateException: boom in game loop"));
        assertNotEquals("", SPUtils.get(app, "ERRORLOGTIME", ""));
        assertEquals(Arrays.asList(crash), handedOn);
    }

    @Test
    public void applicationProxiesComeFromMetaDataInOrder() {
        Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // Three comma-separated entries: a leading-dot name that must resolve to ProxyRecorder, an
        // empty entry, and a class that does not exist; the last two must be skipped without
        // breaking the first.
        metaData.putString("XINXIN_APPLICATION_PROXY_NAME", ".ProxyRecorder,,com.example.Missing");
        metaData.putString("TW_Game_Application", ProxyRecorder.Game.class.getName());
        ProxyRecorder.CALLS.clear();
        XXSDK.getInstance().onAppAttachBaseContext(app, app);
        XXSDK.getInstance().onAppCreate(app);
        XXSDK.getInstance().onAppConfigurationChanged(app, new Configuration());
        // At every step the listed proxy runs before the TW_Game_Application listener.
        assertEquals(Arrays.asList("ProxyRecorder attach", "Game attach", "ProxyRecorder create", "Game create",
                "ProxyRecorder configuration", "Game configuration"), ProxyRecorder.CALLS);
    }

    @Test
    public void isAuthTakesPlatflagOneOrAConfiguredAuthUrl() {
        XXSDK sdk = XXSDK.getInstance();
        // Only platflag "1" counts; "0" and text that is not JSON both give false rather than
        // throwing.
        assertTrue(sdk.isAuth("{\"platflag\":\"1\"}"));
        assertFalse(sdk.isAuth("{\"platflag\":\"0\"}"));
        assertFalse(sdk.isAuth("not json"));
    }

    @Test
    public void activityCallbacksAreForwardedOnceEach() {
        List<String> calls = new ArrayList<>();
        XXActivityCallback callback = (XXActivityCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{XXActivityCallback.class}, (proxy, method, args) -> {
                    // Object methods are not recorded; equals is answered by identity so the SDK
                    // can recognise the same callback registered twice.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0] : 0;
                    }
                    calls.add(method.getName());
                    return null;
                });
        XXSDK.getInstance().setActivityCallback(callback);
        XXSDK.getInstance().setActivityCallback(callback);
        // A duplicate registration and a null one must neither double nor drop the callback: each
        // forwarded call is recorded once.
        XXSDK.getInstance().setActivityCallback(null);
        XXSDK.getInstance().onResume();
        XXSDK.getInstance().onActivityResult(1, 2, null);
        XXSDK.getInstance().onPause();
        assertEquals(Arrays.asList("onResume", "onActivityResult", "onPause"), calls);
    }
}
