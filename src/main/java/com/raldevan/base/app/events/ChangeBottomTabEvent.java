/*
 * Immutable event carrying a bottom tab index and a tab index within that page, both set only by
 * the constructor.
 */
package com.raldevan.base.app.events;

/**
 * 切换首页底部标签：index 为底部标签，childIndex 为该页内的子标签
 */
public class ChangeBottomTabEvent {
    private final int index;
    private final int childIndex;

    public ChangeBottomTabEvent(int index, int childIndex) {
        this.index = index;
        this.childIndex = childIndex;
    }

    public int getIndex() {
        return index;
    }
}
