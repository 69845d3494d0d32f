/*
 * Holds one page of add-monitor hits and their total count, plus the scrollId cursor sent back to
 * fetch the next page.
 */
package com.elrivia.app.bean;

import java.util.List;

/**
 * One page of the add-monitor trademark search.
 */
public class ESBrandSearchResult {

    private int total;
    private List<ESBrandBean> list;
    private String scrollId;

    public int getTotal() {
        return total;
    }

    public List<ESBrandBean> getList() {
        return list;
    }

    public String getScrollId() {
        return scrollId;
    }
}
