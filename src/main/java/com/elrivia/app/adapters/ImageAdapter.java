/*
 * Shows each picture entry as a rounded logo image, with a default trademark drawable as the
 * placeholder.
 */
package com.elrivia.app.adapters;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.PicInfo;
import com.raldevan.base.app.image.ImageLoaderPresenter;
import com.raldevan.base.app.utils.BaseUtils;

import me.jessyan.autosize.AutoSizeConfig;

public class ImageAdapter extends BaseQuickAdapter<PicInfo, BaseViewHolder> {

    private final Activity activity;

    public ImageAdapter(Activity activity) {
        super(R.layout.item_image_layout);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, PicInfo item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        ImageView brandLogo = helper.getView(R.id.brand_logo);
        // Loads the item's URL into the logo view and passes 3 dp converted to pixels for the
        // rounded-image call.
        ImageLoaderPresenter.getInstance().loadRoundedImageCenterInside(activity, item.getUrl(),
                R.drawable.img_default_trademark, brandLogo, BaseUtils.dp2px(3, activity));
    }
}
