/*
 * Holds the owner contact of a patent as seven read-only strings. A field that is never filled
 * stays null, so each shown value needs a null check. It has the same fields as TrademarkUserInfo
 * but is a separate type.
 */
package com.elrivia.app.bean;

/**
 * Owner contact of a patent.
 */
public class PatentUserInfo {

    private String name;
    private String phone;
    private String qq;
    private String wechatId;
    private String email;
    private String applyName;
    private String address;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public String getWechatId() {
        return wechatId;
    }

    public String getEmail() {
        return email;
    }

    public String getApplyName() {
        return applyName;
    }

    public String getAddress() {
        return address;
    }
}
