/*
 * Binds each TechnicalDisclosure template to an item_technical_template_layout row showing the
 * file name, the upload time behind a label, the memory value as given, and the view count. Every
 * value passes through AppUtil.isNullString before it is set.
 */
package com.elrivia.app.adapters;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.TechnicalDisclosure;
import com.raldevan.base.app.utils.AppUtil;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * 技术交底-模板
 */
public class TechnicalTemplateAdapter extends BaseQuickAdapter<TechnicalDisclosure, BaseViewHolder> {

    private final Activity activity;

    public TechnicalTemplateAdapter(Activity activity) {
        super(R.layout.item_technical_template_layout);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, TechnicalDisclosure item) {
        // This again sets the global AutoSizeConfig setting that makes AutoSize ignore the system
        // font scale, on every bind.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        helper.setText(R.id.name, AppUtil.isNullString(item.getFileName()));
        helper.setText(R.id.updateTime, "上传时间 ：" + AppUtil.isNullString(item.getUploadTime()));
        helper.setText(R.id.size, AppUtil.isNullString(item.getMemory()));
        // Appending "" turns viewNum into a string before the null check, so a count of 12 is
        // shown as "12".
        helper.setText(R.id.tiems, AppUtil.isNullString(item.getViewNum() + ""));
    }

}
