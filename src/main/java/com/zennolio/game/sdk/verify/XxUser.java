/*
 * Immutable apart from bindPhone; it carries a login result.
 */
package com.zennolio.game.sdk.verify;

/**
 * 登录成功的用户：自有账号只有 userID/username/token，渠道账号另有渠道的 sdkUserID/sdkUsername/extension
 */
public class XxUser {
    private int userID;
    private String sdkUserID;
    private String username;
    private String sdkUsername;
    private String token;
    private String extension;
    private boolean suc;
    private String bindPhone;
    private int adult;

    public XxUser(int userID, String sdkUserID, String username, String sdkUsername, String token, String extension,
                  boolean suc, String bindPhone, int adult) {
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUsername = sdkUsername;
        this.token = token;
        this.extension = extension;
        this.suc = suc;
        this.bindPhone = bindPhone;
        this.adult = adult;
    }

    /**
     * The sdkUserID, sdkUsername and extension fields are set to null.
     */
    public XxUser(int userID, String username, String token, boolean suc, String bindPhone, int adult) {
        this(userID, null, username, null, token, null, suc, bindPhone, adult);
    }

    public int getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    /**
     * XxAPI treats a user as logged in only when this is true.
     */
    public boolean isSuc() {
        return suc;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    @Override
    public String toString() {
        // Lists every field except token.
        return "XxUser{userID=" + userID + ", sdkUserID=" + sdkUserID + ", username=" + username
                + ", sdkUsername=" + sdkUsername + ", extension=" + extension + ", suc=" + suc
                + ", bindPhone=" + bindPhone + ", adult=" + adult + "}";
    }
}
