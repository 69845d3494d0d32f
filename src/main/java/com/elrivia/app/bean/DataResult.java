package com.elrivia.app.bean;

import java.util.List;

/**
 * One page of applicants. scrollId is the cursor for the next page.
 */
public class DataResult {

    private String scrollId;
    private List<ApplicantInfo> mzkSearchAppNameCnDetailRespList;

    public String getScrollId() {
        return scrollId;
    }

    public List<ApplicantInfo> getMzkSearchAppNameCnDetailRespList() {
        return mzkSearchAppNameCnDetailRespList;
    }
}
