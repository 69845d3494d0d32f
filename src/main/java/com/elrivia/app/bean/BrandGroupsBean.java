package com.elrivia.app.bean;

import java.io.Serializable;

/**
 * Similar group of a mall category. Serializable because it travels inside CategoryInfo.
 */
public class BrandGroupsBean implements Serializable {

    private String code;
    private boolean select;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
