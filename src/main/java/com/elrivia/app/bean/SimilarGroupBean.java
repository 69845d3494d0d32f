/*
 * Holds one similar group entry as four read-only strings: the similarGroup value, its name, an
 * explanation and a remark. Unset fields stay null.
 */
package com.elrivia.app.bean;

/**
 * Similar group of a trademark class.
 */
public class SimilarGroupBean {

    private String similarGroup;
    private String name;
    private String explain;
    private String remark;

    public String getSimilarGroup() {
        return similarGroup;
    }

    public String getName() {
        return name;
    }

    public String getExplain() {
        return explain;
    }

    public String getRemark() {
        return remark;
    }
}
