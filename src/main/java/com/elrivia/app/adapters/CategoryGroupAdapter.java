/*
 * Shows each brand group's code as a tag whose background switches between a selected and a normal
 * drawable.
 */
package com.elrivia.app.adapters;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.BrandGroupsBean;

import me.jessyan.autosize.AutoSizeConfig;

public class CategoryGroupAdapter extends BaseQuickAdapter<BrandGroupsBean, BaseViewHolder> {

    public CategoryGroupAdapter() {
        super(R.layout.item_category_group_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandGroupsBean item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);

        TextView catetoryTv = helper.getView(R.id.category_tv);
        // The label shows the group's code, not a name.
        catetoryTv.setText(item.getCode());
        catetoryTv.setSelected(item.isSelect());
        // Both branches assign a background, so a recycled tag never keeps the previous item's
        // highlight. The selected drawable is the same one the tag adapter uses.
        if (item.isSelect()) {
            catetoryTv.setBackgroundResource(R.drawable.mall_catege_tags_selected_bg);
        } else {
            catetoryTv.setBackgroundResource(R.drawable.mall_catege_group_nomal_bg);
        }
    }
}
