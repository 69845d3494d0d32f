/*
 * Shows each hot search word as a plain text item.
 */
package com.elrivia.app.adapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;

import me.jessyan.autosize.AutoSizeConfig;

public class HotWordsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final Context context;

    public HotWordsAdapter(Context context) {
        super(R.layout.item_hot_words_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        // The item string is shown as-is.
        helper.setText(R.id.hot_words_tv, item);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
