/*
 * Holds one row of a patent monitor list, with patent fields (regNum through applyName) and owner
 * fields (name through subTotal) in one type so a single list can hold both kinds of row. All
 * fields are read-only except monitorStatus, which can be changed in place. total and subTotal are
 * strings, so they must be parsed before any arithmetic.
 */
package com.elrivia.app.bean;

/**
 * Row of a patent monitor list: a monitored patent, or an owner (person or enterprise) with its
 * counts. lawState is text matched by substring. monitorStatus 0 means not monitored.
 */
public class MonitorPatent {

    private String id;
    private String regNum;
    private String ptName;
    private String imgUrl;
    private String regDate;
    private String typeStr;
    /**
     * A null value makes String.contains on it throw NullPointerException, so check it before any
     * substring match.
     */
    private String lawState;
    private String applyName;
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

    public String getRegNum() {
        return regNum;
    }

    public String getPtName() {
        return ptName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public String getLawState() {
        return lawState;
    }

    public String getApplyName() {
        return applyName;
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
