/*
 * Holds an applicant name and address as two independent strings with plain accessors; both stay
 * null until set.
 */
package com.elrivia.app.bean;

public class ApplyInfo {

    private String appAddr;
    private String applyName;

    public String getAppAddr() {
        return appAddr;
    }

    public void setAppAddr(String appAddr) {
        this.appAddr = appAddr;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }
}
