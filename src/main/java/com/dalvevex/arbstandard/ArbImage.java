/*
 * Frees a bitmap's pixel memory, skipping null and already recycled bitmaps.
 */
package com.dalvevex.arbstandard;

import android.graphics.Bitmap;

public class ArbImage {

    public static void freeBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }
}
