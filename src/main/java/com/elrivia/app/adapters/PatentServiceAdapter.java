/*
 * Displays a list of ConfigBean entries, one row each from item_patent_service_layout;
 * BaseQuickAdapter calls convert for each row it binds, copying the name and content into the two
 * text views and the resource id into the icon.
 */
package com.elrivia.app.adapters;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.config.ConfigBean;

import me.jessyan.autosize.AutoSizeConfig;

public class PatentServiceAdapter extends BaseQuickAdapter<ConfigBean, BaseViewHolder> {
    private final Activity activity;

    public PatentServiceAdapter(Activity activity) {
        super(R.layout.item_patent_service_layout);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfigBean item) {
        // Sets a flag on the app-wide AutoSize singleton, not on this row, so font-scale exclusion
        // applies beyond this list once any row binds.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        helper.setText(R.id.patent_service_title, item.getName());
        helper.setText(R.id.patent_service_content, item.getContent());
        ImageView icon = helper.getView(R.id.patent_service_icon);
        // getRes must return a valid drawable resource id, or setImageResource cannot load it.
        icon.setImageResource(item.getRes());
    }
}
