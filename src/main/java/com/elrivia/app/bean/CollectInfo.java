/*
 * Implements MultiItemEntity so that a BaseQuickAdapter multi-type adapter can pick a row layout
 * from getItemType. No field has a setter here, so values come only from whatever fills the
 * object.
 */
package com.elrivia.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Mall favourite entry: item type 0 is a group header, 1 an item row.
 */
public class CollectInfo implements MultiItemEntity {

    /**
     * Defaults to 0, so an entry whose type is never set is treated as a group header.
     */
    private int itemType;
    private String name;
    private String image;
    private String categoryName;
    private String price;
    private boolean delete;
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPrice() {
        return price;
    }

    public boolean isDelete() {
        return delete;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
