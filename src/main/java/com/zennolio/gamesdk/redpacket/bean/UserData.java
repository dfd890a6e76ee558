/*
 * Holds one player's account details and game-server role details as a bean whose getters are
 * exposed to a WebView page through the JavaScript bridge. The bridge reads an instance back from
 * saved preferences, refills its account fields from the current session and turns it into JSON
 * for the page. Only the getters carry the bridge annotation, so script code can read these values
 * but has no way to set them.
 */
package com.zennolio.gamesdk.redpacket.bean;

import android.webkit.JavascriptInterface;

import java.io.Serializable;

/**
 * The bridge's getUserData reads this type from stored preferences. An instance loaded that way
 * keeps whatever server and role fields it was saved with, because the bridge overwrites only the
 * account fields.
 */
public class UserData implements Serializable {
    /**
     * Being an int, this reads 0, meaning not bound by its own comment, when it is never set.
     */
    private int bind_wx;   //是否绑定微信（0:否，1:是）
    private String phone;   //当前用户手机号码
    private String real_name;   //当前用户真实姓名
    private String card_id;   //当前身份证信息
    private String user_id;   //当前用户id
    private String session_id;   //当前token
    private String user_name;   //当前用户名
    private String wx_app_id;   //微信AppID
    private String server_name;   //区服信息：区服名称
    private String server_id;   //区服信息：区服ID
    private String role_id;   //区服信息：角色ID
    private String role_name;   //区服信息：角色名称
    private String role_level;   //区服信息：角色等级
    private String vipLevel;   //区服信息：VIP等级
    private String fight;   //区服信息：角色战力

    /**
     * getUserData in the bridge never sets this, so the page sees whatever the stored copy held,
     * or null for a fresh instance.
     */
    private String eventType;

    /**
     * Like eventType, the bridge leaves this untouched, so it comes only from the stored copy.
     */
    private String addParamJs;

    /**
     * Carries the annotation so the page can call it as a method on the injected object. For apps
     * targeting API 17 or higher, Android exposes only annotated methods to script.
     */
    @JavascriptInterface
    public int getBind_wx() {
        return this.bind_wx;
    }

    @JavascriptInterface
    public String getPhone() {
        return this.phone;
    }

    @JavascriptInterface
    public String getReal_name() {
        return this.real_name;
    }

    @JavascriptInterface
    public String getCard_id() {
        return this.card_id;
    }

    @JavascriptInterface
    public String getUser_id() {
        return this.user_id;
    }

    @JavascriptInterface
    public String getSession_id() {
        return this.session_id;
    }

    @JavascriptInterface
    public String getUser_name() {
        return this.user_name;
    }

    @JavascriptInterface
    public String getWx_app_id() {
        return this.wx_app_id;
    }

    @JavascriptInterface
    public String getServer_name() {
        return this.server_name;
    }

    @JavascriptInterface
    public String getServer_id() {
        return this.server_id;
    }

    @JavascriptInterface
    public String getRole_id() {
        return this.role_id;
    }

    @JavascriptInterface
    public String getRole_name() {
        return this.role_name;
    }

    @JavascriptInterface
    public String getRole_level() {
        return this.role_level;
    }

    @JavascriptInterface
    public String getVipLevel() {
        return this.vipLevel;
    }

    @JavascriptInterface
    public String getFight() {
        return this.fight;
    }

    /**
     * Setters lack the annotation, so only Java code can change these values and the page cannot.
     */
    public void setBind_wx(int bind_wx) {
        this.bind_wx = bind_wx;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setWx_app_id(String wx_app_id) {
        this.wx_app_id = wx_app_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setFight(String fight) {
        this.fight = fight;
    }

    @JavascriptInterface
    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    @JavascriptInterface
    public String getAddParamJs() {
        return addParamJs;
    }

    public void setAddParamJs(String addParamJs) {
        this.addParamJs = addParamJs;
    }

}
