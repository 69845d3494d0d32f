/*
 * Lazily created singleton that forwards each display call unchanged to the one GlideImageLoader
 * it owns. Every caller goes through getInstance, so all of them share that single loader.
 */
package com.raldevan.base.app.image;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 图片加载入口，交给 ImageLoader（Glide 实现）去做。
 */
public class ImageLoaderPresenter {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile ImageLoaderPresenter instance;
    private final ImageLoader imageLoader = new GlideImageLoader();

    private ImageLoaderPresenter() {
    }

    public static ImageLoaderPresenter getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ImageLoaderPresenter.class) {
                if (instance == null) {
                    instance = new ImageLoaderPresenter();
                }
            }
        }
        return instance;
    }

    public void displayImage(Activity activity, String url, int defaultIcon, ImageView imageView) {
        imageLoader.displayImage(activity, url, defaultIcon, imageView);
    }

    /**
     * size is passed through as given, and its meaning is left to ImageLoader.
     */
    public void loadRoundedImage(Activity activity, String url, int defaultIcon, ImageView imageView, int size) {
        imageLoader.loadRoundedImage(activity, url, defaultIcon, imageView, size);
    }

    public void loadRoundedImageCenterInside(Activity activity, String url, int defaultIcon, ImageView imageView, int size) {
        imageLoader.loadRoundedImageCenterInside(activity, url, defaultIcon, imageView, size);
    }
}
