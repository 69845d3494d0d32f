/*
 * Holds the trademark mall's filter state: the keyword and similar strings, the chosen
 * CategoryInfo list, and four ConfigBean options named type, price, type_len and order_by. Each
 * field has a getter and a setter. Each setter stores the caller's object itself rather than a
 * copy, so a list or bean passed in is shared between the caller and this request. The two strings
 * start null.
 */
package com.elrivia.app.bean;

import com.elrivia.app.config.ConfigBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Filter state of the trademark mall. Serializable because it is passed in a Bundle. The
 * category list and the option beans start non-null, since their users do not check.
 */
public class MallBrandRequest implements Serializable {

    private String keyword;
    private String similar;
    /**
     * ArrayList and CategoryInfo are both Serializable, so this list can travel in the Bundle with
     * the request; setCategoryInfoList can still replace it with null.
     */
    private List<CategoryInfo> categoryInfoList = new ArrayList<>();
    private ConfigBean type = new ConfigBean();
    private ConfigBean price = new ConfigBean();
    private ConfigBean type_len = new ConfigBean();
    private ConfigBean order_by = new ConfigBean();

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSimilar() {
        return similar;
    }

    public void setSimilar(String similar) {
        this.similar = similar;
    }

    public List<CategoryInfo> getCategoryInfoList() {
        return categoryInfoList;
    }

    public void setCategoryInfoList(List<CategoryInfo> categoryInfoList) {
        this.categoryInfoList = categoryInfoList;
    }

    public ConfigBean getType() {
        return type;
    }

    public void setType(ConfigBean type) {
        this.type = type;
    }

    public ConfigBean getPrice() {
        return price;
    }

    public void setPrice(ConfigBean price) {
        this.price = price;
    }

    public ConfigBean getType_len() {
        return type_len;
    }

    public void setType_len(ConfigBean type_len) {
        this.type_len = type_len;
    }

    public ConfigBean getOrder_by() {
        return order_by;
    }

    public void setOrder_by(ConfigBean order_by) {
        this.order_by = order_by;
    }
}
