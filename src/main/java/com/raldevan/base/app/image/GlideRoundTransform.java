/*
 * Glide bitmap transformation that centre-crops to the target size and then rounds the corners,
 * with a radius fixed in pixels at construction. equals, hashCode and updateDiskCacheKey all
 * combine the class id with that radius. Glide's caches therefore treat transforms with the same
 * radius as equal and keep different radii apart.
 */
package com.raldevan.base.app.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 居中裁剪后切圆角（默认 4dp）
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.raldevan.base.app.image.GlideRoundTransform";
    private static final int DEFAULT_RADIUS_DP = 4;
    private final int radius;

    public GlideRoundTransform(Context context) {
        // 4dp is rounded to the nearest pixel: at density 2.75, 11 + 0.5 = 11.5 truncates to 11.
        radius = (int) (DEFAULT_RADIUS_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first so the rounded corners fall on the final visible edges.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // This key must change whenever the output changes, or Glide's disk cache would return
        // bitmaps made with another radius.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
