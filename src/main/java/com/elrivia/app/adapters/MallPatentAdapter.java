/*
 * Binds PatentsBean entries to patent cards with title, application number, price and type name,
 * showing the price only to logged-in users. Taps on the call button are registered with
 * BaseQuickAdapter's child-click mechanism, so the caller handles them through the adapter's
 * item-child-click listener.
 */
package com.elrivia.app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.PatentsBean;
import com.elrivia.app.manager.UserInfoManager;
import com.raldevan.base.app.image.ImageLoaderPresenter;
import com.raldevan.base.app.utils.Arith;
import com.raldevan.base.app.utils.BaseUtils;

import me.jessyan.autosize.AutoSizeConfig;

public class MallPatentAdapter extends BaseQuickAdapter<PatentsBean, BaseViewHolder> {
    /**
     * Must be an Activity, since convert casts it for the image loader.
     */
    private Context context;

    public MallPatentAdapter(Context context) {
        super(R.layout.item_mall_patent_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PatentsBean data) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView priceTv = helper.getView(R.id.price_tv);
        // INVISIBLE rather than GONE keeps the price's space, so the card layout does not shift
        // between logged-in and logged-out states.
        if (UserInfoManager.getInstance().isLogin()) {
            priceTv.setVisibility(View.VISIBLE);
        } else {
            priceTv.setVisibility(View.INVISIBLE);
        }
        ImageView imageView = helper.getView(R.id.logo_path);
        // Passes an empty URL with the default patent drawable and an 8 dp corner radius.
        ImageLoaderPresenter.getInstance().loadRoundedImageCenterInside((Activity) context, "", R.drawable.img_default_patent, imageView, BaseUtils.dp2px(8,context));

        helper.setText(R.id.name, data.getTitle());
        helper.setText(R.id.category_name, "申请号：" + data.getNo());
        // The price text is set whatever the login state; only its visibility depends on login.
        helper.setText(R.id.price_tv, Arith.priceFormat(data.getPrice(), ""));
        helper.setText(R.id.type_name, data.getType_name());

        // Routes taps on the call button to the adapter's OnItemChildClickListener.
        helper.addOnClickListener(R.id.call);
    }
}
