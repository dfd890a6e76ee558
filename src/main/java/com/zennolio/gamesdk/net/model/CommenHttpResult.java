/*
 * Holds a session id, two int values and a float, each stored and returned by plain getters and
 * setters with no checks. Unset ints and the float read as 0, and sessionid reads as null.
 */
package com.zennolio.gamesdk.net.model;

public class CommenHttpResult extends BaseData {
    private int bps;
    private int is_report;
    private String sessionid;
    private float tou_tiao_money;

    public int getBps() {
        return this.bps;
    }

    public int getIs_report() {
        return this.is_report;
    }

    public String getSessionid() {
        return this.sessionid;
    }

    public float getTou_tiao_money() {
        return this.tou_tiao_money;
    }

    public void setBps(int bps) {
        this.bps = bps;
    }

    public void setIs_report(int is_report) {
        this.is_report = is_report;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setTou_tiao_money(float tou_tiao_money) {
        this.tou_tiao_money = tou_tiao_money;
    }

    /**
     * Builds a one-line summary with sessionid in quotes; bps is not part of it, so a result with
     * bps 5 and is_report 1 shows only is_report=1.
     */
    public String toString() {
        return "CommenHttpResult{sessionid='" + this.sessionid + '\'' + ", tou_tiao_money=" + this.tou_tiao_money + ", is_report=" + this.is_report + '}';
    }
}
