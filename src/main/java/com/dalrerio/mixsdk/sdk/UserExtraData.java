/*
 * Plain holder of role data the game reports: a dataType code, role identity and level, server, a
 * money amount, two timestamps, VIP, gender, profession, power, and party ids and names.
 */
package com.dalrerio.mixsdk.sdk;

public class UserExtraData {
    /**
     * serverID is an int, while roleLevel, vip and power are strings, so numeric-looking values
     * travel as text.
     */
    private int dataType, serverID, moneyNum, roleGender;
    private long roleCreateTime, roleLevelUpTime;
    private String roleID, roleName, roleLevel, serverName, vip, professionID, professionName, power,
            partyID, partyName, partyMasterID, partyMasterName;

    /**
     * Nothing here checks dataType; its meaning is up to the code that reads it.
     */
    public int getDataType() { return dataType; }
    public void setDataType(int v) { dataType = v; }
    public String getRoleID() { return roleID; }
    public void setRoleID(String v) { roleID = v; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String v) { roleName = v; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String v) { roleLevel = v; }
    public int getServerID() { return serverID; }
    public void setServerID(int v) { serverID = v; }
    public String getServerName() { return serverName; }
    public void setServerName(String v) { serverName = v; }
    public int getMoneyNum() { return moneyNum; }
    public void setMoneyNum(int v) { moneyNum = v; }
    public long getRoleCreateTime() { return roleCreateTime; }
    public void setRoleCreateTime(long v) { roleCreateTime = v; }
    public long getRoleLevelUpTime() { return roleLevelUpTime; }
    public void setRoleLevelUpTime(long v) { roleLevelUpTime = v; }
    public String getVip() { return vip; }
    public void setVip(String v) { vip = v; }
    public int getRoleGender() { return roleGender; }
    public void setRoleGender(int v) { roleGender = v; }
    public String getProfessionID() { return professionID; }
    public String getProfessionName() { return professionName; }
    public String getPower() { return power; }
    public String getPartyID() { return partyID; }
    public void setPartyID(String v) { partyID = v; }
    public String getPartyName() { return partyName; }
    public void setPartyName(String v) { partyName = v; }
    public String getPartyMasterID() { return partyMasterID; }
    public void setPartyMasterID(String v) { partyMasterID = v; }
    public String getPartyMasterName() { return partyMasterName; }
    public void setPartyMasterName(String v) { partyMasterName = v; }
}
