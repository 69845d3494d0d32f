/*
 * Carries applicationNo and a monitor status, both fixed at construction, plus an isDetail flag
 * that starts false until setDetail is called.
 */
package com.raldevan.base.app.events;

public class MonitorPatentChangeEvent {
    private String applicationNo;
    private int monitorStatus;
    private boolean isDetail;

    public MonitorPatentChangeEvent(String applicationNo, int monitorStatus) {
        this.applicationNo = applicationNo;
        this.monitorStatus = monitorStatus;
    }

    public void setDetail(boolean detail) {
        isDetail = detail;
    }

    public String getApplicationNo() {
        return applicationNo;
    }

    public int getMonitorStatus() {
        return monitorStatus;
    }

}
