/*
 * Describes one mall trademark class with its hot-word tags, its similar groups, and a select flag
 * that the menu toggles. Response fields come in as they are. The brandTags list starts null until
 * a caller converts brand_tags into BrandTag objects and sets it.
 */
package com.elrivia.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Trademark class of the mall category menu (snake_case on the wire). brandTags is built locally
 * from brand_tags. Serializable because it is passed in a Bundle.
 */
public class CategoryInfo implements Serializable {

    private int id;
    private int code;
    private String short_name;
    private boolean select;
    /**
     * Each element type here (String, BrandGroupsBean, BrandTag) is Serializable, which is needed
     * to put this object in a Bundle; a new list field must keep that.
     */
    private List<String> brand_tags;
    private List<BrandGroupsBean> brand_groups;
    /**
     * This list is kept apart from brand_tags, so a change to one does not reach the other, and
     * tag selection lives only on the BrandTag objects.
     */
    private List<BrandTag> brandTags;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<String> getBrand_tags() {
        return brand_tags;
    }

    public List<BrandGroupsBean> getBrand_groups() {
        return brand_groups;
    }

    public List<BrandTag> getBrandTags() {
        return brandTags;
    }

    public void setBrandTags(List<BrandTag> brandTags) {
        this.brandTags = brandTags;
    }
}
