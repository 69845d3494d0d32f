/*
 * Shows a swipeable gallery of pictures passed in the intent, starting at a chosen picture and
 * keeping a "current/total" label in step with the page. The list and the start index come from
 * the "url_list" and "image_index" extras.
 */
package com.elrivia.app.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elrivia.app.R;
import com.elrivia.app.adapters.AlbumAdapter;
import com.elrivia.app.bean.PicInfo;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.view.ScrollViewPager;

import java.util.List;

public class PicturePreviewActivity extends BaseActivity {


    private TextView indexTv;
    private ScrollViewPager viewpager;
    private int size;

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewpager = (ScrollViewPager) findViewById(R.id.viewpager);
        indexTv = (TextView) findViewById(R.id.index_tv);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // "url_list" must be present, because its size is read straight away. "image_index"
        // defaults to 0.
        List<PicInfo> urlList = (List<PicInfo>) getIntent().getSerializableExtra("url_list");
        int imageIndex = getIntent().getIntExtra("image_index", 0);
        size = urlList.size();
        viewpager.setAdapter(new AlbumAdapter(this, urlList));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position is 0-based and the label is 1-based: position 2 of 5 shows "3/5".
                indexTv.setText((position + 1) + "/" + size);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewpager.setCurrentItem(imageIndex, true);
        // The label is also set directly, because selecting the page that is already current
        // (index 0) does not call onPageSelected.
        indexTv.setText((imageIndex + 1) + "/" + size);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_prewview_layout;
    }
}
