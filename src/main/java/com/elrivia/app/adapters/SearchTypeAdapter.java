/*
 * Shows search categories from ConfigBean items as a list of selectable labels. The label text is
 * the bean's name and its selected state mirrors isSelect, so the highlight changes only when the
 * beans are updated and the rows are rebound. Taps on the label are passed to the host as child
 * clicks.
 */
package com.elrivia.app.adapters;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.config.ConfigBean;

import me.jessyan.autosize.AutoSizeConfig;

public class SearchTypeAdapter extends BaseQuickAdapter<ConfigBean, BaseViewHolder> {
    public SearchTypeAdapter() {
        super(R.layout.item_search_type_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfigBean item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView categoryTxt = helper.getView(R.id.category_tv);
        categoryTxt.setText(item.getName());
        // The selected state drives whatever selector the category_tv background or text color
        // uses. It is set on every bind, so recycled rows do not keep a stale highlight.
        categoryTxt.setSelected(item.isSelect());

        helper.addOnClickListener(R.id.category_tv);
    }

}
