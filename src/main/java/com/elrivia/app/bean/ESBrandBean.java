/*
 * Holds one trademark hit of the add-monitor search with getters only. The exception is
 * setMonitorStatus, which updates a row's monitor state in place. Its fields parallel
 * BrandItemBean, with apply_year where BrandItemBean has a full apply date.
 */
package com.elrivia.app.bean;

/**
 * Trademark hit of the add-monitor search (snake_case on the wire). monitorStatus 0 means not monitored.
 */
public class ESBrandBean {

    private String id;
    private String tid;
    private String reg_num;
    private String tm_name;
    private String img_url;
    private String int_cls;
    private String app_name_cn;
    private String apply_year;
    private String lawStatus;
    private String riskStatus;
    /**
     * Stays 0 when the response omits it, which reads as not monitored.
     */
    private int monitorStatus;

    public String getId() {
        return id;
    }

    public String getTid() {
        return tid;
    }

    public String getReg_num() {
        return reg_num;
    }

    public String getTm_name() {
        return tm_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getInt_cls() {
        return int_cls;
    }

    public String getApp_name_cn() {
        return app_name_cn;
    }

    public String getApply_year() {
        return apply_year;
    }

    public String getLawStatus() {
        return lawStatus;
    }

    public String getRiskStatus() {
        return riskStatus;
    }

    public int getMonitorStatus() {
        return monitorStatus;
    }

    public void setMonitorStatus(int monitorStatus) {
        this.monitorStatus = monitorStatus;
    }
}
