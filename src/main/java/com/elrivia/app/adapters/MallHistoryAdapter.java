/*
 * Shows each HistoryBean's name as a single text in a history list.
 */
package com.elrivia.app.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.HistoryBean;

import me.jessyan.autosize.AutoSizeConfig;

public class MallHistoryAdapter extends BaseQuickAdapter<HistoryBean, BaseViewHolder> {
    public MallHistoryAdapter() {
        super(R.layout.item_mall_history_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryBean item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        helper.setText(R.id.hot_words_tv, item.getName());
    }

    /**
     * Delegates unchanged, so view types stay as BaseQuickAdapter assigns them.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
