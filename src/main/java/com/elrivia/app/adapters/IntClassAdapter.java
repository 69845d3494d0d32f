/*
 * Binds each KeyCount to a menu row, showing its name and its count followed by a fixed suffix,
 * and colours both texts by the item's selected flag; the Activity is held only to look up colour
 * resources.
 */
package com.elrivia.app.adapters;

import android.app.Activity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.KeyCount;
import com.raldevan.base.app.utils.AppUtil;

import me.jessyan.autosize.AutoSizeConfig;

public class IntClassAdapter extends BaseQuickAdapter<KeyCount, BaseViewHolder> {
    private final Activity activity;

    public IntClassAdapter(Activity activity) {
        super(R.layout.item_menu_layout);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyCount item) {
        // Re-applies the global AutoSize exclude-font-scale option on every bind, before any text
        // is set.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView name = helper.getView(R.id.name);
        TextView sum = helper.getView(R.id.sum);
        name.setText(AppUtil.isNullString(item.getName()));
        sum.setText(AppUtil.isNullString(item.getCount()) + "条数据");

        // Both branches set both colours, so a recycled row never keeps the previous item's
        // colour.
        if (item.isSelected()) {
            name.setTextColor(activity.getResources().getColor(R.color.app_color_335CF3));
            sum.setTextColor(activity.getResources().getColor(R.color.app_color_335CF3));
        } else {
            name.setTextColor(activity.getResources().getColor(R.color.app_color_999999));
            sum.setTextColor(activity.getResources().getColor(R.color.app_color_999999));
        }
    }
}
