/*
 * Holds one step of a trademark process as four read-only strings: date, business name, link name
 * and conclusion. date is text, so putting steps in order needs parsing.
 */
package com.elrivia.app.bean;

/**
 * One step of a trademark's process.
 */
public class TrademarkDetailFlowBean {

    private String date;
    private String businessName;
    private String linkName;
    private String conclusion;

    public String getDate() {
        return date;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getConclusion() {
        return conclusion;
    }
}
