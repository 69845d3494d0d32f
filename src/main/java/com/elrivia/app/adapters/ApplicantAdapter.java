/*
 * Binds each ApplicantInfo to an applicant row that shows the Chinese name, the address and the
 * trademark count. The select icon's selected state follows item.isSelect().
 */
package com.elrivia.app.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.ApplicantInfo;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * 申请人适配器
 */

public class ApplicantAdapter extends BaseQuickAdapter<ApplicantInfo, BaseViewHolder> {
    private final Context context;

    public ApplicantAdapter(Context context) {
        super(R.layout.item_applicant_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplicantInfo item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        helper.setText(R.id.appNameCn, item.getAppNameCn());
        helper.setText(R.id.appAddrCn, item.getAppAddrCn());
        helper.setText(R.id.tradeMarkCount, "商标数量：" + item.getTradeMarkCount());
        ImageView selectImage = helper.getView(R.id.select_image);
        // Set on every bind, true or false, so a recycled row does not keep the previous
        // applicant's selection.
        selectImage.setSelected(item.isSelect());
    }
}
