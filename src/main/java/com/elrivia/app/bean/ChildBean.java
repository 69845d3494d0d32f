package com.elrivia.app.bean;

import java.io.Serializable;

/**
 * Child of a classification: a similar group (code, name) or a goods line (hcode, mcode, desc).
 * Serializable because SearchConditions holds it.
 */
public class ChildBean implements Serializable {

    private String code;
    private String name;
    private String hcode;
    private String mcode;
    private String desc;
    private boolean select;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getHcode() {
        return hcode;
    }

    public String getMcode() {
        return mcode;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
