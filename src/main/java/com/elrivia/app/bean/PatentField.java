package com.elrivia.app.bean;

/**
 * Entry of the patent field dictionary: an id and the search field it names.
 */
public class PatentField {

    private String id;
    private String field;

    public String getId() {
        return id;
    }

    public String getField() {
        return field;
    }
}
