/*
 * Carries four strings with plain accessors, all null until set; here data is a String rather than
 * a nested bean, so there is no getData() chain to walk.
 */
package com.zennolio.gamesdk.net.model;

public class WebPayUrlBean extends BaseData {
    private String data;
    private String htmStr;
    private String oi;
    private String ymStr;

    public String getData() {
        return this.data;
    }

    public String getHtmStr() {
        return this.htmStr;
    }

    public String getOi() {
        return this.oi;
    }

    public String getYmStr() {
        return this.ymStr;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setHtmStr(String htmStr) {
        this.htmStr = htmStr;
    }

    public void setOi(String oi) {
        this.oi = oi;
    }

    public void setYmStr(String ymStr) {
        this.ymStr = ymStr;
    }
}
