/*
 * A test listener that appends "<simple class name> <event>" to a shared static list on attach,
 * create and configuration change; the nested Game subclass records under its own name.
 */
package com.a.b.c.b;

import android.content.Context;
import android.content.res.Configuration;

import com.zennolio.game.sdk.XXApplicationListener;

import java.util.ArrayList;
import java.util.List;

/** An application proxy that records the calls it gets, for XXSdkTest. */
public class ProxyRecorder implements XXApplicationListener {

    /**
     * Static and shared by all instances and tests, so a test must clear it before recording.
     */
    public static final List<String> CALLS = new ArrayList<>();

    @Override
    public void onTwProxyAttachBaseContext(Context base) {
        CALLS.add(getClass().getSimpleName() + " attach");
    }

    @Override
    public void onTwProxyCreate() {
        CALLS.add(getClass().getSimpleName() + " create");
    }

    @Override
    public void onTwProxyConfigurationChanged(Configuration newConfig) {
        CALLS.add(getClass().getSimpleName() + " configuration");
    }

    /** The game's own listener (TW_Game_Application). */
    public static class Game extends ProxyRecorder {
    }
}
