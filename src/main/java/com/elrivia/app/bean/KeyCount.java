package com.elrivia.app.bean;

/**
 * One bucket of an aggregation: a value and its count.
 */
public class KeyCount {

    private String name;
    private String count;
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }
}
