package com.elrivia.app.bean;

import java.util.List;

/**
 * The list of trademark classes.
 */
public class IntClassResult {

    private List<IntClassBean> list;

    public List<IntClassBean> getList() {
        return list;
    }
}
