/*
 * Holds one trademark search hit with plain getters. The only setter, setMonitorStatus, lets a
 * row's monitor state be updated in place after it has loaded. Every field except monitorStatus is
 * a String, so dates and class numbers arrive as text.
 */
package com.elrivia.app.bean;

/**
 * One trademark search hit. monitorStatus 0 means not monitored.
 */
public class BrandItemBean {

    private String id;
    private String tid;
    private String registrationNum;
    private String trademarkName;
    private String imgUrl;
    private String intClass;
    private String lawStatus;
    private String riskStatus;
    private String applyName;
    private String applyDate;
    /**
     * As an int, a response that omits this field leaves it at 0, the not-monitored state.
     */
    private int monitorStatus;

    public String getId() {
        return id;
    }

    public String getTid() {
        return tid;
    }

    public String getRegistrationNum() {
        return registrationNum;
    }

    public String getTrademarkName() {
        return trademarkName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntClass() {
        return intClass;
    }

    public String getLawStatus() {
        return lawStatus;
    }

    public String getRiskStatus() {
        return riskStatus;
    }

    public String getApplyName() {
        return applyName;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public int getMonitorStatus() {
        return monitorStatus;
    }

    public void setMonitorStatus(int monitorStatus) {
        this.monitorStatus = monitorStatus;
    }
}
