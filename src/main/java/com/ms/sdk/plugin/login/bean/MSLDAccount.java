/*
 * Plain public fields that Gson fills by name from the JSON built in MsLoginApiLogic.toAccount. A
 * field is set only when a key matches its name exactly; a missing key leaves the Java default
 * (null, false or 0).
 */
package com.ms.sdk.plugin.login.bean;

/**
 * The logged-in account as the game sees it.
 */
public class MSLDAccount {
    public String avatarUrl;
    public String playerId;
    public String nickName;
    public String phoneNumber;
    public boolean phoneBound;
    public String pi;
    public String realName;
    public boolean realNameVerified;
    public boolean passwordSetted;
    public boolean newPlayer;
    public String openId;
    public String sessionId;
    public String gameId;
    public long lastLoginTime;
    public String loginType;
    public boolean isMinors;
    public int age;
    public boolean isVisitor;
    public String thirdPartyOpenId;
    public String thirdPartyUnionId;
    public String extend;

    @Override
    public String toString() {
        // Names only a few identity and session fields, so the login log leaves out phone, real
        // name and third-party ids.
        return "MSLDAccount{playerId='" + playerId + "', nickName='" + nickName + "', sessionId='" + sessionId
                + "', loginType='" + loginType + "', isVisitor=" + isVisitor + ", newPlayer=" + newPlayer + "}";
    }
}
