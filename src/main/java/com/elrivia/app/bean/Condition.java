package com.elrivia.app.bean;

/**
 * One patent search condition, sent as JSON: a field with a value, or with a begin and end.
 */
public class Condition {

    private String field;
    private String value;
    private String begin;
    private String end;

    public void setField(String field) {
        this.field = field;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
