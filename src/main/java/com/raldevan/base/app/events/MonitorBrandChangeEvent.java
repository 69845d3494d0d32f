/*
 * Carries regNum and a monitor status, both fixed at construction, plus an isDetail flag that
 * starts false and changes only through setDetail.
 */
package com.raldevan.base.app.events;

public class MonitorBrandChangeEvent {
    private String regNum;
    private int monitorStatus;
    private boolean isDetail;

    public MonitorBrandChangeEvent(String regNum, int monitorStatus) {
        this.regNum = regNum;
        this.monitorStatus = monitorStatus;
    }

    public int getMonitorStatus() {
        return monitorStatus;
    }

    public String getRegNum() {
        return regNum;
    }

    public boolean isDetail() {
        return isDetail;
    }

    public void setDetail(boolean detail) {
        isDetail = detail;
    }

}
