/*
 * Decodes an image file at reduced size in two passes. A bounds-only decode reads the dimensions,
 * a power-of-two sample size is chosen against 480x800, and then the real decode runs. It returns
 * null when the file cannot be decoded.
 */
package com.lanvano.jxpowerword.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads an image file scaled down to about 480x800, or null when the file is no image.
 */
public class GetBitmap {

    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // The size keeps doubling while both halved sides still reach the target. For a 2000x3000
        // image: 1 becomes 2, since 1500 ≥ 800 and 1000 ≥ 480, then stops, since 750 < 800, giving
        // a 1000x1500 bitmap. An unreadable size keeps it at 1.
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
