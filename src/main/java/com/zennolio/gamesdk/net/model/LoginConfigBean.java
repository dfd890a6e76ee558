/*
 * Wraps a single DataBean of login-time settings: six ints, an array of strings and a URL string.
 * getData() is null until setData is called, and inside DataBean every int defaults to 0 while the
 * array and the URL default to null.
 */
package com.zennolio.gamesdk.net.model;

public class LoginConfigBean extends BaseData {
    private DataBean data;

    public static class DataBean {
        /**
         * coupon_dot, coupon_open, float_window, red_tip, switch_official and ym_hb are raw ints;
         * no value is checked or limited.
         */
        private int coupon_dot;
        private int coupon_open;
        private int float_window;
        /**
         * The array is kept as passed, so a caller that edits an element after setInternal_imeis
         * changes what getInternal_imeis returns.
         */
        private String[] internal_imeis;
        private String official_url;
        private int red_tip;
        private int switch_official;
        private int ym_hb;

        public int getCoupon_dot() {
            return this.coupon_dot;
        }

        public int getCoupon_open() {
            return this.coupon_open;
        }

        public int getFloat_window() {
            return this.float_window;
        }

        public String[] getInternal_imeis() {
            return this.internal_imeis;
        }

        public String getOfficial_url() {
            return this.official_url;
        }

        public int getRed_tip() {
            return this.red_tip;
        }

        public int getSwitch_official() {
            return this.switch_official;
        }

        public int getYm_hb() {
            return this.ym_hb;
        }

        public void setCoupon_dot(int coupon_dot) {
            this.coupon_dot = coupon_dot;
        }

        public void setCoupon_open(int coupon_open) {
            this.coupon_open = coupon_open;
        }

        public void setFloat_window(int float_window) {
            this.float_window = float_window;
        }

        public void setInternal_imeis(String[] internal_imeis) {
            this.internal_imeis = internal_imeis;
        }

        public void setOfficial_url(String official_url) {
            this.official_url = official_url;
        }

        public void setRed_tip(int red_tip) {
            this.red_tip = red_tip;
        }

        public void setSwitch_official(int switch_official) {
            this.switch_official = switch_official;
        }

        public void setYm_hb(int ym_hb) {
            this.ym_hb = ym_hb;
        }
    }

    public DataBean getData() {
        return this.data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
