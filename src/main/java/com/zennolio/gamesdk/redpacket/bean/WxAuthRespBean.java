/*
 * Maps the server's reply to the WeChat-bind request, adding a data object and a list to the
 * status fields inherited from BaseData. The bind call in WebJs parses the reply into this type,
 * but it only acts on the reply arriving. It reads no field of it, so the session's WeChat flag is
 * set from the call outcome rather than from data.bind_wx.
 */
package com.zennolio.gamesdk.redpacket.bean;

import com.zennolio.gamesdk.net.model.BaseData;

import java.util.List;

/**
 * Status fields come from BaseData; data and lists are the only parts declared here.
 */
public class WxAuthRespBean extends BaseData {

    private DataBean data;
    /**
     * The element type is a wildcard, so items can be read as Object, but nothing except null can
     * be added through this reference.
     */
    private List<?> lists;

    public DataBean getData() {
        return data;
    }

    public List<?> getLists() {
        return lists;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setLists(List<?> lists) {
        this.lists = lists;
    }

    /**
     * This class is static nested, so it can be created on its own without an enclosing
     * WxAuthRespBean instance.
     */
    public static class DataBean {
        /**
         * Being an int, this defaults to 0 when never set, unlike the String fields, which default
         * to null.
         */
        private int bind_wx;
        private String bind_wx_nickname;
        private String headimgurl;
        private String mobile;
        private String new_mobile;
        private String nickname;
        private String user_id;
        private String user_name;
        private String token;
        private String p;

        public int getBind_wx() {
            return bind_wx;
        }

        public String getBind_wx_nickname() {
            return bind_wx_nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNew_mobile() {
            return new_mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getP() {
            return p;
        }

        public String getToken() {
            return token;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setBind_wx(int bind_wx) {
            this.bind_wx = bind_wx;
        }

        public void setBind_wx_nickname(String bind_wx_nickname) {
            this.bind_wx_nickname = bind_wx_nickname;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNew_mobile(String new_mobile) {
            this.new_mobile = new_mobile;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setP(String p) {
            this.p = p;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

    }
}
