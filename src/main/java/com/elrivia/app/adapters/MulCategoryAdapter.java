/*
 * Binds CategoryInfo entries to selectable rows showing the short name, with the item's select
 * flag copied to both the label and its check image.
 */
package com.elrivia.app.adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.CategoryInfo;

import me.jessyan.autosize.AutoSizeConfig;

public class MulCategoryAdapter extends BaseQuickAdapter<CategoryInfo, BaseViewHolder> {
    private final Context context;

    public MulCategoryAdapter(Context context) {
        super(R.layout.item_mul_category_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryInfo item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView categoryName = helper.getView(R.id.category_tv);
        categoryName.setText(item.getShort_name());
        // Both views get the same selected state, so the label and the image always switch
        // together when an item's flag changes and the row rebinds.
        categoryName.setSelected(item.isSelect());
        ImageView select = helper.getView(R.id.select_image);
        select.setSelected(item.isSelect());
    }
}
