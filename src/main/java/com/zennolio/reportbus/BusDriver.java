package com.zennolio.reportbus;

import com.zennolio.reportbus.util.UrlConfig;

/**
 * ReportBus 的配置，用 Builder 创建
 */
public class BusDriver {

    private final boolean debug;
    private final boolean skipMemoryCache;
    private final boolean skipSession;
    private final UrlConfig urlConfig;

    private BusDriver(Builder builder) {
        debug = builder.debug;
        skipMemoryCache = builder.skipMemoryCache;
        skipSession = builder.skipSession;
        urlConfig = builder.urlConfig;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public boolean isSkipSession() {
        return skipSession;
    }

    public UrlConfig getUrlConfig() {
        return urlConfig;
    }

    public static class Builder {
        private boolean debug;
        private boolean skipMemoryCache;
        private boolean skipSession;
        private UrlConfig urlConfig;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder skipMemoryCache(boolean skipMemoryCache) {
            this.skipMemoryCache = skipMemoryCache;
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
