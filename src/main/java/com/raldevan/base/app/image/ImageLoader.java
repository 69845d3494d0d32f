/*
 * Lets callers load an image from a URL into an ImageView, with a fallback drawable resource,
 * without depending on the loading library.
 */
package com.raldevan.base.app.image;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 图片加载接口,子类必须实现
 *
 */
public interface ImageLoader {

    void displayImage(Activity activity, String url, int defaultIcon, ImageView imageView);//activity用于Glide或者其它框架的管理器生命周期
    void loadRoundedImage(Activity activity, String url, int defaultIcon, ImageView imageView, int size);
    void loadRoundedImageCenterInside(Activity activity, String url, int defaultIcon, ImageView imageView, int size);
}
