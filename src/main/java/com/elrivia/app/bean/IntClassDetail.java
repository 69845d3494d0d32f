/*
 * Read-only holder of one trademark class's detail: its number, name, notes and remark, plus its
 * similar groups in list.
 */
package com.elrivia.app.bean;

import java.util.List;

/**
 * Detail of one trademark class with its similar groups.
 */
public class IntClassDetail {

    private int intClass;
    private String intClassName;
    private String notes;
    private String remark;
    private List<SimilarGroupBean> list;

    public int getIntClass() {
        return intClass;
    }

    public String getIntClassName() {
        return intClassName;
    }

    public String getNotes() {
        return notes;
    }

    public String getRemark() {
        return remark;
    }

    public List<SimilarGroupBean> getList() {
        return list;
    }
}
