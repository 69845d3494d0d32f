/*
 * Describes a trademark class for class selection. Only select is writable, so choices are marked
 * on the objects themselves and go with them when they are serialized.
 */
package com.elrivia.app.bean;

import java.io.Serializable;

/**
 * One of the 45 trademark classes. Serializable because SearchConditions holds it.
 */
public class IntClassBean implements Serializable {

    private int intClass;
    private String intClassName;
    private String notes;
    private String icon;
    private boolean select;

    public int getIntClass() {
        return intClass;
    }

    public String getIntClassName() {
        return intClassName;
    }

    public String getNotes() {
        return notes;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
