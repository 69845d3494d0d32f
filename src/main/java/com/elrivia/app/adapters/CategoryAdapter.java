/*
 * Shows each category's short name as one selectable text row.
 */
package com.elrivia.app.adapters;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.CategoryInfo;

import me.jessyan.autosize.AutoSizeConfig;

public class CategoryAdapter extends BaseQuickAdapter<CategoryInfo, BaseViewHolder> {

    public CategoryAdapter() {
        super(R.layout.item_category_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryInfo item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView categoryTv = helper.getView(R.id.category_tv);
        categoryTv.setText(item.getShort_name());
        // Mirrors the item's flag into the view's selected state, so any selected-state styling in
        // the row layout follows it.
        categoryTv.setSelected(item.isSelect());
    }
}
