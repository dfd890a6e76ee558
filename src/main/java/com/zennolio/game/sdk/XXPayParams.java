/*
 * Serializable holder for one purchase request: product, price and exchange ratio, buy and coin
 * counts, server and role, notify URLs, vip, order ID, extension, pay channel and an optional
 * DisCount. Every field is set through its own setter with no validation or defaults beyond Java's
 * zero and null. getPayInfo does not read any field; it builds a small JSON string from the global
 * XxBaseInfo app and channel IDs. toString prints every field except payChannel.
 */
package com.zennolio.game.sdk;

import com.zennolio.game.sdk.order.DisCount;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

import java.io.Serializable;

public class XXPayParams implements Serializable {
    private String productId;//商品ID

    private String productName;//商品名称

    private String productDesc;//商品描述

    /**
     * Stored as a float, so amounts such as 0.99 are held only to float precision, and toString
     * prints the float form, for example 6.0.
     */
    private float price;//商品价格

    /**
     * No relation between price, ratio, buyNum and coinNum is computed in this class; each is kept
     * exactly as set.
     */
    private int ratio;//商品兑换比例

    private int buyNum;//购买数量

    private int coinNum;//金币数量

    private String serverId;//服务器ID

    private String serverName;//服务器名称

    private String roleId;

    private String roleName;

    private int roleLevel;//角色等级

    private String payNotifyUrl;//回调地址

    private String vip;

    private String orderID;

    // 扩展字段
    private String extension;

    // 充值通知地址
    private String ntfUrl;

    /**
     * Stays null unless setDiscount is called, and toString then prints discount=null.
     */
    private DisCount discount;

    public DisCount getDiscount() {
        return discount;
    }

    public void setDiscount(DisCount discount) {
        this.discount = discount;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public String getExtension() {
        return extension;
    }

    public String getNtfUrl() {
        return ntfUrl;
    }

    // 返回包含appID和channelID的JSON字符串
    public String getPayInfo(){
        // Both globals are read at call time, so the result follows later changes to XxBaseInfo.
        // Example: with gAppId 12 and gChannelId "3", this returns {"appID":"12","channelID":"3"}.
        return "{\"appID\":\"" + XxBaseInfo.gAppId +"\",\"channelID\":\""+XxBaseInfo.gChannelId+"\"}";
    }


    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setNtfUrl(String ntfUrl) {
        this.ntfUrl = ntfUrl;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }


    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }


    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }




    @Override
    public String toString() {
        // roleLevel is an int but is quoted like the string fields, for example roleLevel='30'.
        // payChannel is left out of the output.
        return "XXPayParams{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", price=" + price +
                ", ratio=" + ratio +
                ", buyNum=" + buyNum +
                ", coinNum=" + coinNum +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", payNotifyUrl='" + payNotifyUrl + '\'' +

                ", vip='" + vip + '\'' +

                ", orderID='" + orderID + '\'' +
                ", extension='" + extension + '\'' +
                ", ntfUrl='" + ntfUrl + '\'' +
                ", discount=" + discount +
                '}';
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    /**
     * Declared after its accessors, which Java allows because methods can use a field declared
     * anywhere in the class. It is the only field that toString omits.
     */
    private String payChannel;

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }
}
