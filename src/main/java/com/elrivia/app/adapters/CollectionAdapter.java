/*
 * Binds a collection list with two row kinds: type 0 rows show a name with an optional group
 * checkbox, and type 1 rows show a logo, name, category and price with their own checkbox. Both
 * kinds show their checkbox only while the item is in delete mode.
 */
package com.elrivia.app.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.CollectInfo;
import com.raldevan.base.app.image.ImageLoaderPresenter;
import com.raldevan.base.app.utils.Arith;
import com.raldevan.base.app.utils.BaseUtils;

public class CollectionAdapter extends BaseMultiItemQuickAdapter<CollectInfo, BaseViewHolder> {

    /**
     * Used by the image loader and for the dp-to-pixel conversion.
     */
    private Activity activity;

    @Override
    protected void convert(BaseViewHolder helper, CollectInfo item) {
        // The view type comes from the item's own item type, as BaseMultiItemQuickAdapter
        // requires.
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.name, item.getName());

                ImageView groupCheckIv = helper.getView(R.id.group_check_iv);
                LinearLayout groupCheckLayout = helper.getView(R.id.group_check_layout);

                // The check state is applied only when the checkbox is shown. Outside delete mode
                // the layout is hidden, so a stale selection is not visible.
                if (item.isDelete()) {
                    groupCheckLayout.setVisibility(View.VISIBLE);
                    groupCheckIv.setSelected(item.isSelected());
                } else {
                    groupCheckLayout.setVisibility(View.GONE);
                }
                helper.addOnClickListener(R.id.group_check_iv);
                break;
            case 1:
                ImageView logoPath = helper.getView(R.id.logo_path);
                ImageLoaderPresenter.getInstance().loadRoundedImageCenterInside(activity, item.getImage(),
                        R.drawable.img_default_trademark, logoPath, BaseUtils.dp2px(7, activity));
                helper.setText(R.id.name, item.getName());
                helper.setText(R.id.category_name, item.getCategoryName());
                // The price goes through Arith.priceFormat with an empty second argument.
                helper.setText(R.id.price_xx, Arith.priceFormat(item.getPrice(), ""));
                ImageView checkIv = helper.getView(R.id.check_iv);
                LinearLayout checkLayout = helper.getView(R.id.check_layout);

                if (item.isDelete()) {
                    checkLayout.setVisibility(View.VISIBLE);
                    checkIv.setSelected(item.isSelected());
                } else {
                    checkLayout.setVisibility(View.GONE);
                }

                // Type 1 rows register four tap targets, and the shared child-click listener tells
                // them apart by id.
                helper.addOnClickListener(R.id.re_main);
                helper.addOnClickListener(R.id.tv_delete);
                helper.addOnClickListener(R.id.call);
                helper.addOnClickListener(R.id.check_iv);
                break;
            // Any other view type binds nothing.
            default:
                break;
        }
    }

    /**
     * Passing null starts the adapter with no data. Because the constructor is protected, only
     * subclasses or classes in the same package can create it.
     */
    protected CollectionAdapter(Activity activity) {
        super(null);
        this.activity = activity;
    }
}
