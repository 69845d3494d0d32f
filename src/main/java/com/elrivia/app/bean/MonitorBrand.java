/*
 * Holds one row of a trademark monitor list, with trademark fields (tid through appDate) and owner
 * fields (name through subTotal) in one shape so a single list type can carry both kinds of row.
 * Every field is read-only except monitorStatus, which has a setter so a row's status can be
 * flipped in place. total and subTotal are strings, so a caller must parse them before any
 * arithmetic.
 */
package com.elrivia.app.bean;

/**
 * Row of a trademark monitor list: a monitored trademark, or an owner (person or enterprise)
 * with its counts. monitorStatus 0 means not monitored.
 */
public class MonitorBrand {

    private String id;
    private String tid;
    private String regNum;
    private String tmName;
    private String imgUrl;
    private String intClass;
    private String lawStatus;
    private String riskStatus;
    private String appNameCn;
    private String appDate;
    /**
     * The only int field, so an object built without setting it reads as 0, that is, not
     * monitored.
     */
    private int monitorStatus;
    private String name;
    private String phone;
    private String email;
    private String address;
    private String total;
    private String subTotal;

    public String getId() {
        return id;
    }

    public String getTid() {
        return tid;
    }

    public String getRegNum() {
        return regNum;
    }

    public String getTmName() {
        return tmName;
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

    public String getAppNameCn() {
        return appNameCn;
    }

    public String getAppDate() {
        return appDate;
    }

    public int getMonitorStatus() {
        return monitorStatus;
    }

    public void setMonitorStatus(int monitorStatus) {
        this.monitorStatus = monitorStatus;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getTotal() {
        return total;
    }

    public String getSubTotal() {
        return subTotal;
    }
}
