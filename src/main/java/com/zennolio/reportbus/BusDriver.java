/*
 * Immutable ReportBus settings copied from a Builder at build time, so later builder changes do
 * not alter a driver already built. Unset fields stay false or null, and ReportBus.init rejects a
 * driver whose UrlConfig is null.
 */
package com.zennolio.reportbus;

import com.zennolio.reportbus.util.UrlConfig;

/**
 * ReportBus 的配置，用 Builder 创建
 */
public class BusDriver {

    private final boolean debug;
    private final boolean skipSession;
    private final UrlConfig urlConfig;

    private BusDriver(Builder builder) {
        debug = builder.debug;
        skipSession = builder.skipSession;
        urlConfig = builder.urlConfig;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isSkipSession() {
        return skipSession;
    }

    public UrlConfig getUrlConfig() {
        return urlConfig;
    }

    public static class Builder {
        private boolean debug;
        private boolean skipSession;
        private UrlConfig urlConfig;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * ReportBus 不缓存事件（每个事件立即发出），没有可跳过的缓存
         */
        public Builder skipMemoryCache(boolean skipMemoryCache) {
            // The argument is ignored and nothing is stored, so the built driver is the same
            // whichever value is passed.
            return this;
        }

        public Builder setSkipSession(boolean skipSession) {
            this.skipSession = skipSession;
            return this;
        }

        public Builder setUrlConfig(UrlConfig urlConfig) {
            this.urlConfig = urlConfig;
            return this;
        }

        public BusDriver build() {
            return new BusDriver(this);
        }
    }
}
