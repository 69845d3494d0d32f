/*
 * Shows a patent's power-requirements images as a horizontal strip, or a no-data text when
 * PatentDetail has none. When a scroll settles, left and right arrow images are shown or hidden
 * depending on which directions can still scroll. Tapping an image opens PicturePreviewActivity
 * with the adapter's full list and the tapped position. The host context is cast to Activity for
 * both the adapter and the launch, so it must be one.
 */
package com.elrivia.app.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrivia.app.R;
import com.elrivia.app.activities.PicturePreviewActivity;
import com.elrivia.app.adapters.ImageAdapter;
import com.elrivia.app.bean.PatentDetail;
import com.elrivia.app.bean.PicInfo;
import com.raldevan.base.app.utils.IntentUtil;

import java.io.Serializable;
import java.util.List;

public class PowerRequirementsLayout extends LinearLayout {


    private RecyclerView power_image_list;

    private ImageView power_left_iv;

    private ImageView power_right_iv;

    private TextView no_power_tv;

    private LinearLayout power_has_data_layout;

    private ImageAdapter powerImageAdapter;

    public PowerRequirementsLayout(Context context) {
        super(context);
    }

    public PowerRequirementsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PowerRequirementsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        power_image_list = findViewById(R.id.power_image_list);
        power_left_iv = findViewById(R.id.power_left_iv);
        power_right_iv = findViewById(R.id.power_right_iv);
        no_power_tv = findViewById(R.id.no_power_tv);
        power_has_data_layout = findViewById(R.id.power_has_data_layout);

        // The layout manager is set up before the adapter is attached, so the list lays out
        // horizontally from its first pass.
        initRecyclerView(power_image_list);
        // Casting getContext() fails with ClassCastException if this view is inflated with a
        // non-Activity context.
        powerImageAdapter = new ImageAdapter((Activity) getContext());
        power_image_list.setAdapter(powerImageAdapter);
        power_image_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Arrows change only when scrolling settles, so until the first scroll they keep
                // their layout visibility. The end check comes first: if the content fits without
                // scrolling, both directions are blocked, and this still shows the left arrow and
                // hides the right.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!power_image_list.canScrollHorizontally(1)) {
                        power_right_iv.setVisibility(INVISIBLE);
                        power_left_iv.setVisibility(VISIBLE);
                    } else if (!power_image_list.canScrollHorizontally(-1)) {
                        power_left_iv.setVisibility(INVISIBLE);
                        power_right_iv.setVisibility(VISIBLE);

                    } else {
                        power_left_iv.setVisibility(VISIBLE);
                        power_right_iv.setVisibility(VISIBLE);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    /**
     * Fixed size tells RecyclerView that adapter changes will not resize the view itself, which
     * spares a full relayout.
     */
    private void initRecyclerView(RecyclerView recyclerView) {
        //设置layoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        //设置方向
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * A null or empty list returns without launching. The list is cast to Serializable, so its
     * runtime type must implement it. The "image_index" and "url_list" keys must match what the
     * preview screen reads.
     */
    private void jumpPreview(List<PicInfo> list, int index) {
        if (list == null || list.isEmpty()) {
            return;
        }

        Bundle bundle = new Bundle();
        //调整到当前位置
        bundle.putInt("image_index", index);
        bundle.putSerializable("url_list", (Serializable) list);
        IntentUtil.startActivity((Activity) getContext(), PicturePreviewActivity.class, bundle);
    }

    /**
     * patentDetail must be non-null. When it has no images, the adapter keeps its previous data
     * but the strip is hidden. The item listener is reassigned on every call and reads adapter
     * data at tap time, so it always previews the current list.
     */
    public void setData(PatentDetail patentDetail) {
        List<PicInfo> list = patentDetail.getPowerRequirementsImg();
        if (list != null && !list.isEmpty()) {
            no_power_tv.setVisibility(GONE);
            power_has_data_layout.setVisibility(VISIBLE);
            powerImageAdapter.setNewData(list);
        } else {
            no_power_tv.setVisibility(VISIBLE);
            power_has_data_layout.setVisibility(GONE);
        }
        powerImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jumpPreview(powerImageAdapter.getData(), position);
            }
        });
    }

}
