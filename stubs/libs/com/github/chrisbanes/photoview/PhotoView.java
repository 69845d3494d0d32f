/*
 * Stand-in for PhotoView's com.github.chrisbanes.photoview.PhotoView (not served by any registry
 * here). The app only creates it and loads an image into it, so it is a plain ImageView.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
