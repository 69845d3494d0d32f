/*
 * Binds horizontal hot-service cells, showing a leading spacer on the first cell and a trailing
 * spacer on the last one so that the edges of the row get padding.
 */
package com.elrivia.app.adapters;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.HotService;

import me.jessyan.autosize.AutoSizeConfig;

public class HotServiceAdapter extends BaseQuickAdapter<HotService, BaseViewHolder> {

    protected HotServiceAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotService item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        View firstSpace = helper.getView(R.id.first_space);
        View lastSpace = helper.getView(R.id.last_space);
        ImageView brandIcon = helper.getView(R.id.brand_icon);
        // With 4 items, position 0 shows the first spacer and position 3 shows the last spacer. A
        // single item shows both.
        if (helper.getAdapterPosition() == 0) {
            firstSpace.setVisibility(View.VISIBLE);
        } else {
            firstSpace.setVisibility(View.GONE);
        }
        // An empty list hides the trailing spacer instead of comparing against position -1.
        if (getData().size() >= 1) {
            if (helper.getAdapterPosition() == (getData().size() - 1)) {
                lastSpace.setVisibility(View.VISIBLE);
            } else {
                lastSpace.setVisibility(View.GONE);
            }
        } else {
            lastSpace.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
