package com.elrivia.app.bean;

import java.util.List;

/**
 * One page of patent search hits.
 */
public class PatentSearchResult {

    private int total;
    private List<PatentSearch> hits;

    public int getTotal() {
        return total;
    }

    public List<PatentSearch> getHits() {
        return hits;
    }
}
