/*
 * Glide-backed ImageLoader: each method starts a load tied to the activity's lifecycle, uses
 * defaultIcon as the fallback image, and caches both the downloaded data and the transformed
 * result on disk.
 */
package com.raldevan.base.app.image;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String url, int defaultIcon, ImageView imageView) {
        Glide.with(activity).load(url).placeholder(defaultIcon).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }

    @Override
    public void loadRoundedImage(Activity activity, String url, int defaultIcon, ImageView imageView, int size) {
        // Cross-fades the image in, crops it to fill the view and rounds its corners by size
        // pixels; RoundedCorners needs a size above 0.
        Glide.with(activity)
                .load(url)
                .centerCrop()
                .placeholder(defaultIcon)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(new CenterCrop(), new RoundedCorners(size))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void loadRoundedImageCenterInside(Activity activity, String url, int defaultIcon, ImageView imageView, int size) {
        // Uses error rather than placeholder, so the view keeps its old content while loading and
        // shows defaultIcon only on failure; CenterInside scales the image down to fit without
        // cropping before the corners are rounded.
        Glide.with(activity)
                .load(url)
                .centerCrop()
                .error(defaultIcon)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(new CenterInside(), new RoundedCorners(size))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
