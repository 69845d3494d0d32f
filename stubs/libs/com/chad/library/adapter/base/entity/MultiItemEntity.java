/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's entity.MultiItemEntity (not served by any
 * registry here): an item that tells BaseMultiItemQuickAdapter its row type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
