/*
 * Lists classification numbers as "NN - name" rows, each with a check image that mirrors the
 * item's selection.
 */
package com.elrivia.app.adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.IntClassBean;

import me.jessyan.autosize.AutoSizeConfig;

public class ClassificationNumberAdapter extends BaseQuickAdapter<IntClassBean, BaseViewHolder> {

    public ClassificationNumberAdapter(Context context) {
        super(R.layout.item_classification_number_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntClassBean item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView categoryTv = helper.getView(R.id.category_tv);
        // Single-digit classes are zero-padded: class 5 becomes "05 - " plus the name, while class
        // 12 is printed as "12 - " plus the name.
        if (item.getIntClass() < 10) {
            categoryTv.setText(String.format("%02d", item.getIntClass()) + " - " + item.getIntClassName());
        } else {
            categoryTv.setText(item.getIntClass() + " - " + item.getIntClassName());
        }

        categoryTv.setSelected(item.isSelect());

        ImageView selectImage = helper.getView(R.id.select_image);
        // The text and the check image share one selection flag, so they always highlight
        // together.
        selectImage.setSelected(item.isSelect());
    }
}
