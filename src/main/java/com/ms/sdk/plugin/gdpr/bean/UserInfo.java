package com.ms.sdk.plugin.gdpr.bean;

/**
 * The country and birth date (yyyy-MM-dd) the player picked.
 */
public class UserInfo {
    private final String country;
    private final String birth;

    public UserInfo(String country, String birth) {
        this.country = country;
        this.birth = birth;
    }

    public String getCountry() {
        return country;
    }

    public String getBirth() {
        return birth;
    }
}
