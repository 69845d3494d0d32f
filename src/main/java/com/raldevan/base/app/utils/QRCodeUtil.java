/*
 * Renders text as a square QR code bitmap with zxing. The content is encoded into a size-by-size
 * bit matrix, copied pixel by pixel into an ARGB bitmap as black or white, and an optional logo is
 * scaled into the centre square. Returns null on empty content, a non-positive size or an encoder
 * error.
 */
package com.raldevan.base.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    /**
     * 生成二维码，logo 放在中间，边长为二维码的 logoPercent（0~1）。
     *
     * @return 二维码图片；content 为空或生成失败时返回 null
     */
    public static Bitmap createQRCodeBitmap(String content, int size, Bitmap logo, float logoPercent) {
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level H lets the code recover roughly 30% of damaged modules, which leaves room for a
        // logo drawn over the centre.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A quiet zone of one module instead of the encoder's larger default lets the code fill
        // more of the bitmap.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Row-major layout: pixel (x, y) sits at y * size + x, matching the stride of size
                // passed to setPixels.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        if (logo != null && logoPercent > 0 && logoPercent < 1) {
            // Example: size 400 and logoPercent 0.2 give an 80-pixel logo spanning 160 to 240 on
            // both axes. The logo is stretched into that square whatever its own aspect ratio.
            int logoSize = (int) (size * logoPercent);
            int left = (size - logoSize) / 2;
            int top = (size - logoSize) / 2;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        }
        return bitmap;
    }
}
