/*
 * Binds ConfigBean entries to menu rows, showing the name and mirroring the item's select flag
 * into the TextView's selected state.
 */
package com.elrivia.app.adapters;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.config.ConfigBean;
import com.raldevan.base.app.utils.AppUtil;

import me.jessyan.autosize.AutoSizeConfig;

public class MallMenuAdapter extends BaseQuickAdapter<ConfigBean, BaseViewHolder> {
    public MallMenuAdapter() {
        super(R.layout.item_mall_menu_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfigBean item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView name = helper.getView(R.id.name);
        name.setText(AppUtil.isNullString(item.getName()));

        // Uses the view's selected state rather than setting a colour, so the layout's resources
        // decide how a chosen entry looks.
        name.setSelected(item.isSelect());
    }

    /**
     * Returns the base class's id unchanged.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
}
