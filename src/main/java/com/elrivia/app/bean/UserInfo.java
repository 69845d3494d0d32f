/*
 * Holds the signed-in user as five read-only strings: id, phone, name, city and unitLogo. An unset
 * field is null, so loading the avatar must check unitLogo first.
 */
package com.elrivia.app.bean;

/**
 * The signed-in user. unitLogo is the avatar address.
 */
public class UserInfo {

    private String id;
    private String phone;
    private String name;
    private String city;
    private String unitLogo;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getUnitLogo() {
        return unitLogo;
    }
}
