/*
 * Binds each IntClassBean trademark category to a row showing the class number as a two-digit
 * label, the category name, the notes and an icon.
 */
package com.elrivia.app.adapters;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.IntClassBean;
import com.raldevan.base.app.image.ImageLoaderPresenter;
import com.raldevan.base.app.utils.AppUtil;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * 商标分类
 */

public class BrandCategoryAdapter extends BaseQuickAdapter<IntClassBean, BaseViewHolder> {
    private Activity activity;

    public BrandCategoryAdapter(Activity activity) {
        super(R.layout.item_brand_category_layout);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, IntClassBean item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        //商标分类
        if (item.getIntClass() < 10) {
            helper.setText(R.id.intClass, "第0" + AppUtil.isNullString(""+item.getIntClass()) + "类");
        } else {
            helper.setText(R.id.intClass, "第" + AppUtil.isNullString(""+item.getIntClass()) + "类");
        }

        // 分类名字
        helper.setText(R.id.intClassName, AppUtil.isNullString(item.getIntClassName()));

        //商标注释
        helper.setText(R.id.notes, AppUtil.isNullString("" + item.getNotes()));

        ImageView brandLogoIv = helper.getView(R.id.brand_logo);
        // The icon is loaded with displayImage and no rounding, and icon_huaxue is passed as its
        // default drawable.
        ImageLoaderPresenter.getInstance().displayImage(activity, item.getIcon(), R.drawable.icon_huaxue, brandLogoIv);
    }
}
