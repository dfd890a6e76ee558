/*
 * Holds a login result made of identity strings, several int values, a popup message with button
 * labels, and a nested Sm_s with two ints. Each accessor stores or returns its value as given,
 * with ints at 0 and references at null until set. Phone data sits in three separate fields,
 * bindPhone, mobile and phone, and nothing links them, so a reader must pick the one that was
 * filled. sm_s is public, so it can also be read or replaced without the accessors.
 */
package com.zennolio.gamesdk.net.model;

public class LoginReturn extends BaseData {
    /**
     * adult, isNew, is_sm_pop, bind_wechat and bps are ints with no range check.
     */
    private int adult;
    private String bindPhone;
    private int bind_wechat;
    private int bps;
    private String fcm;
    private String id_card;
    private int isNew;
    private int is_sm_pop;
    private String mobile;
    private String next_step;
    private String p;
    private String phone;
    private String sessionid;
    /**
     * The array reference is stored as passed and returned unchanged, so edits by either side are
     * shared.
     */
    private String[] sm_buttons;
    private String sm_message;
    /**
     * Public field; direct assignment skips setSm_s, and both paths reach the same object.
     */
    public Sm_s sm_s;
    private String true_name;
    private String uid;
    private String uname;

    /**
     * Two ints, login and ys_0001, both 0 until set; it defines no toString, which shapes the
     * output of LoginReturn.toString.
     */
    public static class Sm_s {
        private int login;
        private int ys_0001;

        public int getLogin() {
            return this.login;
        }

        public int getYs_0001() {
            return this.ys_0001;
        }

        public void setLogin(int login) {
            this.login = login;
        }

        public void setYs_0001(int ys_0001) {
            this.ys_0001 = ys_0001;
        }
    }

    public int getAdult() {
        return this.adult;
    }

    public String getBindPhone() {
        return this.bindPhone;
    }

    public int getBind_wechat() {
        return this.bind_wechat;
    }

    public int getBps() {
        return this.bps;
    }

    public String getFcm() {
        return this.fcm;
    }

    public String getId_card() {
        return this.id_card;
    }

    public int getIsNew() {
        return this.isNew;
    }

    public int getIs_sm_pop() {
        return this.is_sm_pop;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getNext_step() {
        return this.next_step;
    }

    public String getP() {
        return this.p;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getSessionid() {
        return this.sessionid;
    }

    public String[] getSm_buttons() {
        return this.sm_buttons;
    }

    public String getSm_message() {
        return this.sm_message;
    }

    public Sm_s getSm_s() {
        return this.sm_s;
    }

    public String getTrue_name() {
        return this.true_name;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUname() {
        return this.uname;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public void setBind_wechat(int bind_wechat) {
        this.bind_wechat = bind_wechat;
    }

    public void setBps(int bps) {
        this.bps = bps;
    }

    public void setFcm(String fcm) {
        this.fcm = fcm;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setIs_sm_pop(int is_sm_pop) {
        this.is_sm_pop = is_sm_pop;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNext_step(String next_step) {
        this.next_step = next_step;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setSm_buttons(String[] sm_buttons) {
        this.sm_buttons = sm_buttons;
    }

    public void setSm_message(String sm_message) {
        this.sm_message = sm_message;
    }

    public void setSm_s(Sm_s sm_s) {
        this.sm_s = sm_s;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    /**
     * Prints nine fields and leaves the other ten out, including mobile, phone, id_card, true_name
     * and the popup fields. sm_s is rendered by Object.toString as the class name, an @ sign and a
     * hex hash code, or as null when unset, so its login and ys_0001 values never appear.
     */
    public String toString() {
        return "LoginReturn{sessionid='" + this.sessionid + '\'' + ", uname='" + this.uname + '\'' + ", uid='" + this.uid + '\'' + ", bindPhone='" + this.bindPhone + '\'' + ", fcm='" + this.fcm + '\'' + ", p='" + this.p + '\'' + ", isNew=" + this.isNew + ", adult=" + this.adult + ", sm_s=" + this.sm_s + '}';
    }
}
