package com.elrivia.app.bean;

/**
 * Wrapper of one Condition in the patent search request.
 */
public class ConditionInfo {

    private Condition condition;

    public void setCondition(Condition condition) {
        this.condition = condition;
    }
}
