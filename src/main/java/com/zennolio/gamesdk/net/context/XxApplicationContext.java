/*
 * Holds one eagerly created, process-wide instance whose public UDID field any caller can read or
 * set; it stays null until something assigns it.
 */
package com.zennolio.gamesdk.net.context;

/**
 * 进程内共享的设备信息
 */
public class XxApplicationContext {

    private static final XxApplicationContext instance = new XxApplicationContext();

    /**
     * The contract between XxHttpRequest and a response handler: successful bodies arrive as text
     * with their msg tip, failures arrive as a code and a message.
     */
    public String UDID;

    public static XxApplicationContext shareContext() {
        return instance;
    }
}
