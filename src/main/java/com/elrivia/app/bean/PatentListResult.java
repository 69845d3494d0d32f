package com.elrivia.app.bean;

import java.util.List;

/**
 * One page of mall patent listings.
 */
public class PatentListResult {

    private List<PatentsBean> patents;

    public List<PatentsBean> getPatents() {
        return patents;
    }
}
