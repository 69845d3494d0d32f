package com.elrivia.app.bean;

/**
 * Chip of the current mall filter. type tells which filter it stands for (1 category, 2 keyword, ...).
 */
public class HistoryBean {

    private int type;
    private String name;
    private String code;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
}
