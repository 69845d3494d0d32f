/*
 * Holds one row of text with title, content and value. All three are settable, so a row is filled
 * field by field, and any unset field stays null, which the code showing the row must handle.
 */
package com.elrivia.app.bean;

/**
 * Row of the trademark law information section, built locally.
 */
public class TradeMarkLawInfo {

    private String title;
    private String content;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
