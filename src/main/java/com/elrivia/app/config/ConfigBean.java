package com.elrivia.app.config;

import java.io.Serializable;

/**
 * One option of a menu or filter: a shown name and the code sent to the server. res is an int
 * kept with the option (a drawable id for service tiles, a match key for near-match conditions),
 * content an optional description line. Serializable because SearchConditions and the mall
 * requests that hold it travel in Bundles.
 */
public class ConfigBean implements Serializable {

    private String name;
    private String code;
    private int res;
    private String content;
    private boolean select;

    public ConfigBean() {
    }

    public ConfigBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public ConfigBean(String name, String code, int res) {
        this.name = name;
        this.code = code;
        this.res = res;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getRes() {
        return res;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
