/*
 * Pages through a list of PicInfo images in a ViewPager, creating a zoomable PhotoView for each
 * page and removing it when the page is destroyed. For a URL containing "_thumb", it first loads
 * the URL with that marker removed; if that load fails, a posted retry loads the original URL with
 * placeholder and error images. isViewFromObject compares by identity because instantiateItem
 * returns the page view itself as the page key.
 */
package com.elrivia.app.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.elrivia.app.R;
import com.elrivia.app.bean.PicInfo;
import com.raldevan.base.app.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends PagerAdapter {
    /**
     * The constructor replaces this empty list with its argument; if that argument is null,
     * getCount reports 0 pages.
     */
    private List<PicInfo> picInfos = new ArrayList<>();
    private final Activity context;

    public AlbumAdapter(Activity context, List<PicInfo> picBeans) {
        this.context = context;
        this.picInfos = picBeans;
    }

    @Override
    public int getCount() {
        return picInfos != null ? picInfos.size() : 0;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // The position comes from ViewPager and lies within getCount.
        String url = picInfos.get(position).getUrl();
        MyLog.d("======load url ====>:" + url);
        if (!TextUtils.isEmpty(url)) {
            int index = url.indexOf("_thumb");
            String temp = "";
            // Every occurrence is removed; for example, "a_thumb.jpg" becomes "a.jpg". If no
            // "_thumb" is present, temp stays empty and the else branch loads the URL unchanged.
            if (index != -1) temp = url.replace("_thumb", "");
            // Created in instantiateItem, so it posts to that thread's looper; the fallback load
            // then starts after the failure callback has returned.
            Handler handler = new Handler();
            if (!TextUtils.isEmpty(temp)) {
                String finalTemp = temp;
                // Reached only when a "_thumb" form was found. Without one, the else branch below
                // loads the URL as given.
                MyLog.d("===temp===" + finalTemp);
                // 先加载原图，失败后再加载缩略图
                Glide.with(context).load(finalTemp).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        MyLog.d("===url===" + url);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(context).load(url).
                                        placeholder(R.drawable.white_bottom_10_bg).error(R.drawable.detail_image_erro).into(photoView);
                            }
                        });
                        // Returning false lets Glide finish its own failure handling on the
                        // target, after which the posted request loads the thumbnail into the same
                        // PhotoView.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide set the full-size drawable on the PhotoView
                        // as usual.
                        return false;
                    }
                }).into(photoView);
            } else {
                // A URL without "_thumb" is loaded as given. An empty URL skips loading entirely,
                // leaving a blank PhotoView on that page.
                Glide.with(context).load(url).placeholder(R.drawable.white_bottom_10_bg).
                        error(R.drawable.detail_image_erro).into(photoView);
            }
        }
        // The page must be attached to the container before it is returned, or ViewPager has
        // nothing to display.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        // The object here is the PhotoView that instantiateItem returned for this position.
        container.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
