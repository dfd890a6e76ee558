/*
 * Typed body for real-name verification, with the result nested under data.
 */
package com.zennolio.gamesdk.net.model;

/**
 * 实名认证的结果
 */
public class AuthenticationBean extends BaseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Matches the nested data object of the JSON reply.
     */
    public static class DataBean {
        /**
         * Gson leaves this at 0 when the key is missing.
         */
        private int adult;

        public int getAdult() {
            return adult;
        }
    }
}
