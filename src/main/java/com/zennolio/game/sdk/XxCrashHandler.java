/*
 * Installs itself as the default handler for uncaught exceptions, saves a stack trace and a
 * timestamp, then passes the exception on to the handler that was installed before it. init must
 * run first, because it supplies the context the save uses and registers the handler.
 */
package com.zennolio.game.sdk;

import android.content.Context;

import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxCrashHandlerInfoUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 保存未捕获异常的堆栈（下次启动由 LogReportUtils 上传），再交给原来的处理器
 */
public class XxCrashHandler implements Thread.UncaughtExceptionHandler {

    private static XxCrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static XxCrashHandler getInstance() {
        if (instance == null) {
            instance = new XxCrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // Prefers the application context, so the handler does not keep the passed activity alive.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check a second init would store this handler as its own predecessor, and
        // uncaughtException would call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            StringWriter text = new StringWriter();
            ex.printStackTrace(new PrintWriter(text));
            // The crash time is stored in whole seconds as text, for example 1700000000123 ms
            // becomes "1700000000".
            SPUtils.put(context, "ERRORLOGTIME", System.currentTimeMillis() / 1000 + "");
            XxCrashHandlerInfoUtils.saveCrashHandlerInfo(context, text.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
