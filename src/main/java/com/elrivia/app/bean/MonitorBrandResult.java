package com.elrivia.app.bean;

import java.util.List;

/**
 * One page of a trademark monitor list. scrollId is the cursor for the next page.
 */
public class MonitorBrandResult {

    private int total;
    private List<MonitorBrand> list;
    private String scrollId;

    public int getTotal() {
        return total;
    }

    public List<MonitorBrand> getList() {
        return list;
    }

    public String getScrollId() {
        return scrollId;
    }
}
