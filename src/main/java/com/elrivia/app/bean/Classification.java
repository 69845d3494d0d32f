package com.elrivia.app.bean;

import java.util.List;

/**
 * Trademark class with its children; the children come as child or as childList depending on the call.
 */
public class Classification {

    private String code;
    private String name;
    private List<ChildBean> child;
    private List<ChildBean> childList;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public List<ChildBean> getChildList() {
        return childList;
    }
}
