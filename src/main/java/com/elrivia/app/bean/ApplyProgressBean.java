/*
 * Holds four progress dates (apply, instance, register and over) as plain strings. Nothing here
 * checks or parses their format, so comparing or sorting them needs parsing by the caller, and any
 * unset date stays null.
 */
package com.elrivia.app.bean;

public class ApplyProgressBean {

    private String applyDate;
    private String instanceDate;
    private String registerDate;
    private String overDate;

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getInstanceDate() {
        return instanceDate;
    }

    public void setInstanceDate(String instanceDate) {
        this.instanceDate = instanceDate;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getOverDate() {
        return overDate;
    }

    public void setOverDate(String overDate) {
        this.overDate = overDate;
    }
}
