/*
 * Binds each MonitorPatent to one row of a BaseQuickAdapter list using one fixed layout: text
 * fields, a status badge styled by the law state, and a rounded thumbnail. The Activity passed in
 * is kept for the image loader and for dp conversion. The delete button is registered with the
 * base adapter, so the owning screen handles it through the adapter's child-click listener.
 */
package com.elrivia.app.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.MonitorPatent;
import com.raldevan.base.app.image.ImageLoaderPresenter;
import com.raldevan.base.app.utils.AppUtil;
import com.raldevan.base.app.utils.BaseUtils;

import me.jessyan.autosize.AutoSizeConfig;

public class PatentMonitorAdapter extends BaseQuickAdapter<MonitorPatent, BaseViewHolder> {
    private final Activity activity;

    public PatentMonitorAdapter(Activity activity) {
        super(R.layout.item_patent_monitor_layout);
        this.activity = activity;
    }

    @Override
    protected void convert( BaseViewHolder helper, MonitorPatent item ) {
        // Runs on every bind and changes the shared AutoSizeConfig instance, not a per-row
        // setting, so it affects whatever else uses that instance.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        helper.setText(R.id.mingcheng, AppUtil.isNullString( item.getPtName() ));
        ((TextView)helper.getView(R.id.type)).setText("专利类型: " + AppUtil.isNullString( item.getTypeStr() ));
        helper.setText(R.id.shenqinghao,"专利号："+AppUtil.isNullString( item.getRegNum() ));
        helper.setText(R.id.shenqingri, "申请日期："+AppUtil.isNullString( item.getRegDate() ));
        helper.setText(R.id.sqr_name, "申请人："+AppUtil.isNullString( item.getApplyName() ));
        TextView textView = helper.getView(R.id.anjianzhuangtai);
        String lawState = AppUtil.isNullString( item.getLawState() );
        textView.setText(lawState);
        // Matching is by substring, not equality, and the first match wins. A missing law state
        // reads as empty and takes the gray style.
        if(lawState.contains( "有效" )){
            textView.setBackgroundResource( R.drawable.home_rect_gray_green_bg);
            textView.setTextColor(Color.parseColor( "#00D396" ));
        }else if(lawState.contains("审中" )){
            textView.setTextColor(Color.parseColor( "#FFD52B" ));
            textView.setBackgroundResource(R.drawable.home_rect_round_yellow_bg);
        }else if(lawState.contains( "无效" )){
            textView.setTextColor(Color.parseColor( "#999999" ));
            textView.setBackgroundResource(R.drawable.home_rect_round_gray_bg);
        } else {
            textView.setTextColor(Color.parseColor( "#999999" ));
            textView.setBackgroundResource(R.drawable.home_rect_round_gray_bg);
        }
        ImageView imageView = helper.getView(R.id.patent_logo);
        // Corners are 5 dp here, converted to pixels with the stored Activity.
        ImageLoaderPresenter.getInstance().loadRoundedImageCenterInside(activity, item.getImgUrl(), R.drawable.img_default_patent, imageView, BaseUtils.dp2px(5, activity));
        // Only registers the id; the tap reaches the owner's item-child-click listener, which must
        // find the row by its position.
        helper.addOnClickListener(R.id.delete_tv);
    }
}
