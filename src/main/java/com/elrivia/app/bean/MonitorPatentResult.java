package com.elrivia.app.bean;

import java.util.List;

/**
 * One page of a patent monitor list. scrollId is the cursor for the next page.
 */
public class MonitorPatentResult {

    private int total;
    private List<MonitorPatent> mzkMonitorManageDetailRespList;
    private String scrollId;

    public int getTotal() {
        return total;
    }

    public List<MonitorPatent> getMzkMonitorManageDetailRespList() {
        return mzkMonitorManageDetailRespList;
    }

    public String getScrollId() {
        return scrollId;
    }
}
