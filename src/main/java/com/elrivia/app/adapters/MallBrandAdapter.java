/*
 * Lays out brand listings two to a row: each adapter item is a List of BrandsBean whose first
 * element fills the left cell and whose second, if present, fills the right cell. Every bind reads
 * the login state from UserInfoManager to choose between contact controls and a login prompt in
 * both cells. Clicks on a cell, its call button or its login prompt are forwarded to the single
 * OnItemChildClick callback with the matching bean, so a caller sets that callback once and then
 * handles both cells through it.
 */
package com.elrivia.app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.BrandsBean;
import com.elrivia.app.manager.UserInfoManager;
import com.raldevan.base.app.image.ImageLoaderPresenter;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.utils.Arith;
import com.raldevan.base.app.utils.BaseUtils;

import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * Each element is one visual row; the list must hold at least one bean, because convert reads
 * index 0 without checking.
 */
public class MallBrandAdapter extends BaseQuickAdapter<List<BrandsBean>, BaseViewHolder> {
    private final Context context;
    /**
     * Optional receiver for all click events; every listener checks it for null, so clicks are
     * dropped until setOnItemChildClick is called.
     */
    private OnItemChildClick onItemChildClick;

    public MallBrandAdapter(Context context) {
        super(R.layout.item_mall_brand_layout);
        this.context = context;
    }

    /**
     * Rebinds every view and listener from the current list, so a recycled holder carries nothing
     * over from the row it showed before.
     */
    @Override
    protected void convert(BaseViewHolder helper, List<BrandsBean> data) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        View firstSpace = helper.getView(R.id.first_space);
        // Only the row at adapter position 0 shows the leading spacer; every other position hides
        // it with GONE so it takes no space.
        if (helper.getAdapterPosition() == 0) {
            firstSpace.setVisibility(View.VISIBLE);
        } else {
            firstSpace.setVisibility(View.GONE);
        }
        LinearLayout leftItem = helper.getView(R.id.left_item);
        LinearLayout rightItem = helper.getView(R.id.right_item);
        ImageView leftLogo = helper.getView(R.id.logo_path);
        // Category id and name are concatenated with no separator between them.
        helper.setText(R.id.category_name, data.get(0).getCategory_id() + data.get(0).getCategory_name());
        helper.setText(R.id.price, Arith.priceFormat(data.get(0).getPrice(), ""));

        //未登录时隐藏用户联系方式，显示登录按钮
        LinearLayout loginInLayout = helper.getView(R.id.login_in_layout);
        TextView loginOutTv = helper.getView(R.id.login_out_tv);

        // The Context is cast to Activity here and for the right logo, so the adapter must be
        // built with an Activity or binding throws ClassCastException.
        ImageLoaderPresenter.getInstance().loadRoundedImageCenterInside((Activity) context, data.get(0).getLogo_path(), R.drawable.img_default_trademark, leftLogo, BaseUtils.dp2px(3, context));

        LinearLayout loginInLayout2 = helper.getView(R.id.login_in_layout_2);
        TextView loginOutTv2 = helper.getView(R.id.login_out_tv_2);

        //判断是否有第二项
        if (data.size() % 2 == 0) {
            // The right cell is filled only when the list size is even; a one-bean row takes the
            // else branch, where INVISIBLE hides the cell but keeps its space in the layout.
            rightItem.setVisibility(View.VISIBLE);
            ImageView rightLogo = helper.getView(R.id.logo_path_2);
            helper.setText(R.id.category_name_2, data.get(1).getCategory_id() + data.get(1).getCategory_name());
            helper.setText(R.id.price_2, Arith.priceFormat(data.get(1).getPrice(), ""));
            ImageLoaderPresenter.getInstance().loadRoundedImageCenterInside((Activity) context, data.get(1).getLogo_path(), R.drawable.img_default_trademark, rightLogo, BaseUtils.dp2px(3, context));
        } else {
            rightItem.setVisibility(View.INVISIBLE);
        }

        // Logged-in users see the contact layouts in both cells; logged-out users see the login
        // prompts instead, even when the right cell itself is invisible.
        if (UserInfoManager.getInstance().isLogin()) {
            loginInLayout.setVisibility(View.VISIBLE);
            loginOutTv.setVisibility(View.GONE);
            loginInLayout2.setVisibility(View.VISIBLE);
            loginOutTv2.setVisibility(View.GONE);

        } else {
            loginInLayout.setVisibility(View.GONE);
            loginOutTv.setVisibility(View.VISIBLE);
            loginInLayout2.setVisibility(View.GONE);
            loginOutTv2.setVisibility(View.VISIBLE);
        }

        // The call button and the login prompt of the left cell both report onItemChildClick with
        // bean 0, while a tap on the whole cell reports onItemClick.
        helper.getView(R.id.call).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onItemChildClick != null) {
                    onItemChildClick.onItemChildClick(data.get(0));
                }
            }
        });
        helper.getView(R.id.login_out_tv).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onItemChildClick != null) {
                    onItemChildClick.onItemChildClick(data.get(0));
                }
            }
        });
        leftItem.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onItemChildClick != null) {
                    onItemChildClick.onItemClick(data.get(0));
                }
            }
        });

        // The right cell's listeners mirror the left ones but pass bean 1.
        helper.getView(R.id.call_2).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onItemChildClick != null) {
                    onItemChildClick.onItemChildClick(data.get(1));
                }
            }
        });
        helper.getView(R.id.login_out_tv_2).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onItemChildClick != null) {
                    onItemChildClick.onItemChildClick(data.get(1));
                }
            }
        });
        rightItem.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onItemChildClick != null) {
                    onItemChildClick.onItemClick(data.get(1));
                }
            }
        });
    }

    /**
     * Replaces any earlier callback; passing null turns off all forwarding.
     */
    public void setOnItemChildClick(OnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }

    /**
     * Splits clicks into two kinds: onItemChildClick for the call button and login prompt,
     * onItemClick for a tap on the cell.
     */
    public interface OnItemChildClick {
        void onItemChildClick(BrandsBean bean);

        void onItemClick(BrandsBean bean);
    }
}
