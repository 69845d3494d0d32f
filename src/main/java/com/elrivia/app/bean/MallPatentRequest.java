/*
 * Holds the keyword and five option choices that make up one patent mall filter. Callers read and
 * replace each part through its getter and setter, and a getter returns the same object until a
 * setter replaces it, so a new request never returns null unless a caller sets null.
 */
package com.elrivia.app.bean;

import com.elrivia.app.config.ConfigBean;

/**
 * Filter state of the patent mall. The option beans start non-null, since their users do not check.
 */
public class MallPatentRequest {

    private String keyword;
    /**
     * Each starting ConfigBean has null name and code, res 0 and select false, so reading getCode
     * before any choice is made gives null.
     */
    private ConfigBean type = new ConfigBean();
    private ConfigBean c1 = new ConfigBean();
    private ConfigBean state = new ConfigBean();
    private ConfigBean price = new ConfigBean();
    private ConfigBean onsale = new ConfigBean();

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public ConfigBean getType() {
        return type;
    }

    public void setType(ConfigBean type) {
        this.type = type;
    }

    public ConfigBean getC1() {
        return c1;
    }

    public void setC1(ConfigBean c1) {
        this.c1 = c1;
    }

    public ConfigBean getState() {
        return state;
    }

    public void setState(ConfigBean state) {
        this.state = state;
    }

    public ConfigBean getPrice() {
        return price;
    }

    public void setPrice(ConfigBean price) {
        this.price = price;
    }

    public ConfigBean getOnsale() {
        return onsale;
    }

    public void setOnsale(ConfigBean onsale) {
        this.onsale = onsale;
    }
}
