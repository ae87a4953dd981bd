/*
 * Holds static helpers that turn a Bitmap into encoded bytes held in memory and resize a Bitmap to
 * exact dimensions.
 */
package com.elrevan.whatsappnearby.library.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * Encodes the bitmap into an in-memory stream; compressRate is the quality hint passed to
     * Bitmap.compress, which lossless formats such as PNG ignore.
     */
    public static byte[] compress(Bitmap bm, Bitmap.CompressFormat format, int compressRate){
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bm.compress(format, compressRate, bos);
        return bos.toByteArray();
    }

    /**
     * The parameters come height first, then width. Example: a 200x100 bitmap scaled to newHeight
     * 100, newWidth 100 gets factors 0.5 wide and 1.0 high, so it becomes 100x100; filtering is
     * off.
     */
    public static Bitmap scale(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();

        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
    }
}
