package com.elrivia.app.bean;

import java.io.Serializable;

/**
 * Hot-word tag of a mall category, built locally. Serializable because it travels inside CategoryInfo.
 */
public class BrandTag implements Serializable {

    private String key;
    private String name;
    private boolean select;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
