package com.elrivia.app.bean;

import java.util.List;

/**
 * One page of trademark search results. scrollId is the cursor for the next page.
 */
public class BrandSearchResult {

    private int total;
    private List<BrandItemBean> list;
    private String scrollId;
    private String warningMsg;
    private AggregationsBean aggregations;

    public int getTotal() {
        return total;
    }

    public List<BrandItemBean> getList() {
        return list;
    }

    public String getScrollId() {
        return scrollId;
    }

    public String getWarningMsg() {
        return warningMsg;
    }

    public AggregationsBean getAggregations() {
        return aggregations;
    }
}
