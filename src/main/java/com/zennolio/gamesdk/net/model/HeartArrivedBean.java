/*
 * Wraps an InfoBean that holds a popup int, a message and an array of button labels. Both classes
 * implement Serializable, so the nested info is written along with the outer object under Java
 * serialization.
 */
package com.zennolio.gamesdk.net.model;

import java.io.Serializable;

public class HeartArrivedBean extends BaseData implements Serializable {
    private InfoBean info;

    /**
     * Declares no serialVersionUID, so the JVM derives one from the class shape, and adding or
     * removing a member changes it.
     */
    public static class InfoBean implements Serializable {
        private int is_sm_pop;
        /**
         * Stored and returned by reference, not copied.
         */
        private String[] sm_buttons;
        private String sm_message;

        public int getIs_sm_pop() {
            return this.is_sm_pop;
        }

        public String[] getSm_buttons() {
            return this.sm_buttons;
        }

        public String getSm_message() {
            return this.sm_message;
        }

        public void setIs_sm_pop(int is_sm_pop) {
            this.is_sm_pop = is_sm_pop;
        }

        public void setSm_buttons(String[] sm_buttons) {
            this.sm_buttons = sm_buttons;
        }

        public void setSm_message(String sm_message) {
            this.sm_message = sm_message;
        }
    }

    public InfoBean getInfo() {
        return this.info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }
}
