/*
 * Shows each brand tag's name as a tag that highlights when the tag is selected.
 */
package com.elrivia.app.adapters;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.BrandTag;

import me.jessyan.autosize.AutoSizeConfig;

public class CategoryTagsAdapter extends BaseQuickAdapter<BrandTag, BaseViewHolder> {
    public CategoryTagsAdapter() {
        super(R.layout.item_category_tags_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandTag item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView categoryTv = helper.getView(R.id.category_tv);
        categoryTv.setText(item.getName());
        // The selected state and the explicit background are both driven by the same flag. Setting
        // the background in both branches resets recycled views.
        categoryTv.setSelected(item.isSelect());
        if (item.isSelect()) {
            categoryTv.setBackgroundResource(R.drawable.mall_catege_tags_selected_bg);
        } else {
            categoryTv.setBackgroundResource(R.drawable.mall_catege_tags_nomal_bg);
        }
    }
}
