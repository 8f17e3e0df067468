/*
 * Plain holder of one purchase's details: counts, price and currency as strings, product, role and
 * server identity, the game's order id and a notify address.
 */
package com.dalrerio.mixsdk.sdk;

public class PayParams {
    private int buyNum, coinNum, roleLevel, ratio;
    /**
     * money is a String, so the amount keeps whatever format the caller passes; nothing here
     * parses it.
     */
    private String extension, money, currency, productId, productName, productDesc, gameName, roleId, roleName,
            serverId, serverName, vip, gameOrderID, payNotifyUrl;

    /**
     * Setters store values unchecked; null strings and zero counts are accepted.
     */
    public void setBuyNum(int v) { buyNum = v; }
    public void setCoinNum(int v) { coinNum = v; }
    public void setRoleLevel(int v) { roleLevel = v; }
    public void setRatio(int v) { ratio = v; }
    public void setProductDesc(String v) { productDesc = v; }
    public void setGameName(String v) { gameName = v; }
    public void setVip(String v) { vip = v; }
    public String getExtension() { return extension; }
    public void setExtension(String v) { extension = v; }
    public String getMoney() { return money; }
    public void setMoney(String v) { money = v; }
    public String getCurrency() { return currency; }
    public void setCurrency(String v) { currency = v; }
    public String getProductId() { return productId; }
    public void setProductId(String v) { productId = v; }
    public String getProductName() { return productName; }
    public void setProductName(String v) { productName = v; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String v) { roleId = v; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String v) { roleName = v; }
    public String getServerId() { return serverId; }
    public void setServerId(String v) { serverId = v; }
    public String getServerName() { return serverName; }
    public void setServerName(String v) { serverName = v; }
    public String getGameOrderID() { return gameOrderID; }
    public void setGameOrderID(String v) { gameOrderID = v; }
    public String getPayNotifyUrl() { return payNotifyUrl; }
    public void setPayNotifyUrl(String v) { payNotifyUrl = v; }
}
