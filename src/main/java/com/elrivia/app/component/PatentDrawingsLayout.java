/*
 * Shows a patent's two image sets, abstract drawings and specification drawings, each as a
 * horizontal image strip with a count heading and a placeholder for when there are no images.
 * onFinishInflate binds both sections, gives each RecyclerView a horizontal layout and its own
 * ImageAdapter, and adds scroll listeners that show or hide left and right arrow icons once
 * scrolling stops. setData fills both sections from a PatentDetail and sets item clicks that open
 * PicturePreviewActivity at the tapped image. The two sections run in parallel and share no state.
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

public class PatentDrawingsLayout extends LinearLayout {
    /**
     * Each section has a matching group of list, adapter, count text, empty text, content layout
     * and two arrows. The remark and abstract fields belong to the first section, and the
     * Instructions and explain fields to the second.
     */
    private LinearLayout remark_has_data_layout, Instructions_has_data_layout;
    private RecyclerView abstract_image_list, explain_image_list;
    private TextView no_remark_tv,no_Instructions_tv;
    private TextView remark_num_tv, Instructions_num_tv;
    private ImageView abstract_left_iv, abstract_right_iv, explain_left_iv, explain_right_iv;
    private ImageAdapter abstractImageAdapter, explainImageAdapter;

    public PatentDrawingsLayout(Context context) {
        super(context);
    }

    public PatentDrawingsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PatentDrawingsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        abstract_image_list = findViewById(R.id.abstract_image_list);
        no_remark_tv = findViewById(R.id.no_remark_tv);
        remark_num_tv = findViewById(R.id.remark_num_tv);
        abstract_left_iv = findViewById(R.id.abstract_left_iv);
        abstract_right_iv = findViewById(R.id.abstract_right_iv);
        remark_has_data_layout = findViewById(R.id.remark_has_data_layout);
        Instructions_has_data_layout = findViewById(R.id.Instructions_has_data_layout);
        explain_image_list = findViewById(R.id.explain_image_list);
        no_Instructions_tv = findViewById(R.id.no_Instructions_tv);
        Instructions_num_tv = findViewById(R.id.Instructions_num_tv);
        explain_left_iv = findViewById(R.id.explain_left_iv);
        explain_right_iv = findViewById(R.id.explain_right_iv);

        initRecyclerView(abstract_image_list);
        // The cast needs an Activity context; inflating this view under any other context throws
        // ClassCastException.
        abstractImageAdapter = new ImageAdapter((Activity) getContext());
        abstract_image_list.setAdapter(abstractImageAdapter);

        initRecyclerView(explain_image_list);
        explainImageAdapter = new ImageAdapter((Activity) getContext());
        explain_image_list.setAdapter(explainImageAdapter);

        abstract_image_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Arrows are only updated when a scroll settles, so until the first scroll their
                // visibility is whatever the layout sets. canScrollHorizontally(1) asks whether
                // content lies to the right and -1 whether it lies to the left. At the start only
                // the right arrow shows, in the middle both show, and at the end only the left
                // arrow shows.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (abstract_image_list.canScrollHorizontally(1)) {
                        if (!abstract_image_list.canScrollHorizontally(-1)) {
                            abstract_left_iv.setVisibility(View.INVISIBLE);
                            abstract_right_iv.setVisibility(View.VISIBLE);
                        } else {
                            abstract_left_iv.setVisibility(View.VISIBLE);
                            abstract_right_iv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // This branch also covers a strip too short to scroll at all, where the
                        // left arrow still shows.
                        abstract_right_iv.setVisibility(View.INVISIBLE);
                        abstract_left_iv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        explain_image_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Applies the same arrow rules as the abstract strip, here to the specification
                // strip.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (explain_image_list.canScrollHorizontally(1)) {
                        if (!explain_image_list.canScrollHorizontally(-1)) {
                            explain_left_iv.setVisibility(View.INVISIBLE);
                            explain_right_iv.setVisibility(View.VISIBLE);
                        } else {
                            explain_left_iv.setVisibility(View.VISIBLE);
                            explain_right_iv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        explain_right_iv.setVisibility(View.INVISIBLE);
                        explain_left_iv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        // The context-only LinearLayoutManager constructor gives a vertical list, so the
        // orientation is switched to horizontal for the image strip.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
    }

    private void jumpPreview(List<PicInfo> data, int position) {
        // A null or empty list opens nothing. The cast to Serializable requires the list object to
        // be serializable, and image_index tells the preview which image to show first.
        if (data == null || data.isEmpty()) return;
        Bundle bundle = new Bundle();
        bundle.putInt("image_index", position);
        bundle.putSerializable("url_list", (Serializable) data);
        IntentUtil.startActivity((Activity) getContext(), PicturePreviewActivity.class, bundle);
    }

    public void setData(PatentDetail bean) {
        List<PicInfo> remarkImg = bean.getRemarkImg();
        // With no abstract images the strip is hidden and the count reads 0. The adapter's data is
        // not replaced in this case, so images from a previous call stay in it while hidden.
        if (remarkImg == null || remarkImg.isEmpty()) {
            no_remark_tv.setVisibility(View.VISIBLE);
            remark_has_data_layout.setVisibility(GONE);
            remark_num_tv.setText("摘要附图（0）");
        } else {
            no_remark_tv.setVisibility(View.GONE);
            remark_has_data_layout.setVisibility(VISIBLE);
            abstractImageAdapter.setNewData(remarkImg);
            remark_num_tv.setText("摘要附图（" + remarkImg.size() + ")");
        }

        // The listener reads the adapter's data at click time, so it follows later setNewData
        // calls. It is set again on every setData call, replacing the previous one.
        abstractImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jumpPreview(abstractImageAdapter.getData(), position);
            }
        });

        List<PicInfo> instructionsImg = bean.getInstructionsImg();
        // Specification drawings follow the same rules as the abstract drawings above.
        if (instructionsImg == null || instructionsImg.isEmpty()) {
            no_Instructions_tv.setVisibility(View.VISIBLE);
            Instructions_has_data_layout.setVisibility(GONE);
            Instructions_num_tv.setText("说明书附图（0）");
        } else {
            no_Instructions_tv.setVisibility(View.GONE);
            Instructions_has_data_layout.setVisibility(VISIBLE);
            explainImageAdapter.setNewData(instructionsImg);
            Instructions_num_tv.setText("说明书附图（" + instructionsImg.size() + ")");
        }

        explainImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jumpPreview(explainImageAdapter.getData(), position);
            }
        });
    }
}
