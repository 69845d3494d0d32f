/*
 * Shows fixed patent images chosen by the selectIndex extra and loaded with Glide from fixed
 * addresses. Index 0, also used when extras are absent, sets one title and loads two images into
 * the two ImageViews. Any other value sets another title and loads one image into the first view.
 * Tapping a view opens PicturePreviewActivity with a one-item list holding that view's image
 * address, which onClick repeats from initData, so both places must keep the same addresses.
 */
package com.elrivia.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrivia.app.R;
import com.elrivia.app.bean.PicInfo;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.view.MyToolbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PatentToolActivity extends BaseActivity implements View.OnClickListener {

    private ImageView patent_tool_image;
    private int selectIndex;
    private ImageView patent_tool_image1;
    private MyToolbar myToolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patent_tool_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        myToolbar = findViewById(R.id.top_bar_layout);
        patent_tool_image = findViewById(R.id.patent_tool_image);
        patent_tool_image.setOnClickListener(this);
        patent_tool_image1 = findViewById(R.id.patent_tool_image1);
        patent_tool_image1.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, the same as an explicit 0.
            selectIndex = bundle.getInt("selectIndex");
        }
        if (selectIndex == 0) {
            myToolbar.setTitle("专利年费对照表");
            // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result on disk.
            Glide.with(this).load("https://cdn.example/images/nianfeiduizhaobiao01.png").diskCacheStrategy(DiskCacheStrategy.ALL).into(patent_tool_image);
            Glide.with(this).load("https://cdn.example/images/nianfeiduizhaobiao02.png").diskCacheStrategy(DiskCacheStrategy.ALL).into(patent_tool_image1);
        } else {
            myToolbar.setTitle("专利年费计算规则");
            Glide.with(this).load("https://cdn.example/images/nianfeiguizhe01.png").diskCacheStrategy(DiskCacheStrategy.ALL).into(patent_tool_image);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference against the two fields set in initView.
        if (v == patent_tool_image) {
            List<PicInfo> urlList = new ArrayList<PicInfo>();
            PicInfo picInfo = new PicInfo();
            // Must pick the same address initData loaded into this view for the same selectIndex.
            if (selectIndex == 0) {
                picInfo.setUrl("https://cdn.example/images/nianfeiduizhaobiao01.png");
            } else {
                picInfo.setUrl("https://cdn.example/images/nianfeiguizhe01.png");
            }
            urlList.add(picInfo);
            Bundle bundle = new Bundle();
            // ArrayList implements Serializable, so the cast holds; the list goes under the key
            // url_list.
            bundle.putSerializable("url_list", (Serializable) urlList);
            IntentUtil.startActivity(this, PicturePreviewActivity.class, bundle);
        } else if (v == patent_tool_image1) {
            List<PicInfo> urlList = new ArrayList<PicInfo>();
            PicInfo picInfo = new PicInfo();
            picInfo.setUrl("https://cdn.example/images/nianfeiduizhaobiao02.png");
            urlList.add(picInfo);
            Bundle bundle = new Bundle();
            bundle.putSerializable("url_list", (Serializable) urlList);
            IntentUtil.startActivity(this, PicturePreviewActivity.class, bundle);
        }
    }
}
