/*
 * Encodes a bitmap as PNG bytes in memory. PNG is lossless, so the quality of 100 has no effect,
 * and the bitmap is recycled only after compression and only when asked.
 */
package com.raldevan.base.app.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageUtil {

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
