/*
 * Holds one applicant row with an identifier, name, address and trademark count, plus an isSelect
 * flag that starts false and changes only through setSelect.
 */
package com.elrivia.app.bean;

import java.io.Serializable;

/**
 * This class implements Serializable without a serialVersionUID, so Java derives the id from the
 * class shape, and adding or removing a field makes older serialized copies unreadable.
 */
public class ApplicantInfo implements Serializable {
    private String tid;
    private boolean isSelect;
    private String appNameCn;
    private String appAddrCn;
    /**
     * The count is a String, so any numeric use needs parsing.
     */
    private String tradeMarkCount;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getAppNameCn() {
        return appNameCn;
    }

    public void setAppNameCn(String appNameCn) {
        this.appNameCn = appNameCn;
    }

    public String getAppAddrCn() {
        return appAddrCn;
    }

    public void setAppAddrCn(String appAddrCn) {
        this.appAddrCn = appAddrCn;
    }

    public String getTradeMarkCount() {
        return tradeMarkCount;
    }

    public void setTradeMarkCount(String tradeMarkCount) {
        this.tradeMarkCount = tradeMarkCount;
    }
}
