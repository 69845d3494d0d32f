package com.elrivia.app.bean;

/**
 * Sort order of the patent search request, sent as JSON.
 */
public class PtSort {

    private String field;
    private String direction;

    public void setField(String field) {
        this.field = field;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
