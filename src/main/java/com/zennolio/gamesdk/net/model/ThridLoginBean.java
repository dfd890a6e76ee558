/*
 * Typed body for a third-party login reply; Gson fills each field from a JSON key of the same
 * name, case included (for example userID and thirdUserID).
 */
package com.zennolio.gamesdk.net.model;

/**
 * extLogin 的返回：渠道账号对应的自有账号
 */
public class ThridLoginBean extends BaseData {
    private String userID;
    private String thirdUserID;
    private String username;
    private String thirdUsername;
    private String token;
    private String extension;
    private String bindPhone;
    /**
     * An int flag that Gson leaves at 0 when the key is missing.
     */
    private int adult;

    public String getUserID() {
        return userID;
    }

    public String getThirdUserID() {
        return thirdUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getThirdUsername() {
        return thirdUsername;
    }

    public String getToken() {
        return token;
    }

    public String getExtension() {
        return extension;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public int getAdult() {
        return adult;
    }
}
