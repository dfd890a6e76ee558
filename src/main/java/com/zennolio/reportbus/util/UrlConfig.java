/*
 * Immutable pair of trace and heart URLs, built only through createUriConfig. Neither URL is
 * checked, and ReportBus.init checks only that the config itself exists.
 */
package com.zennolio.reportbus.util;

/**
 * 上报地址：事件上报(trace)和心跳(heart)
 */
public class UrlConfig {

    private final String traceUrl;
    private final String heartUrl;

    private UrlConfig(String traceUrl, String heartUrl) {
        this.traceUrl = traceUrl;
        this.heartUrl = heartUrl;
    }

    public static UrlConfig createUriConfig(String traceUrl, String heartUrl) {
        return new UrlConfig(traceUrl, heartUrl);
    }

    public String getTraceUrl() {
        return traceUrl;
    }

    public String getHeartUrl() {
        return heartUrl;
    }
}
