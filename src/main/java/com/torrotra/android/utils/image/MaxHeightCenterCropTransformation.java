package com.torrotra.android.utils.image;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;
/**
 * Center-crops a bitmap vertically so that its height does not exceed the max height.
 * Bitmaps that already fit are returned unchanged.
 */
public class MaxHeightCenterCropTransformation implements Transformation {

    public final int maxHeight;

    public MaxHeightCenterCropTransformation(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    public String key() {
        // The key includes maxHeight, so transformations with different limits are told apart.
        return "MaxHeightCenterCropTransformation(maxHeight = " + maxHeight + ")";
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Returned bitmap
        Bitmap bitmap = source;

        int bmpWidth = source.getWidth();
        int bmpHeight = source.getHeight();

        // Crop if height is greater than max height
        if (bmpHeight > maxHeight) {
            int y = (bmpHeight - maxHeight) / 2;
            bitmap = Bitmap.createBitmap(source, 0, y, bmpWidth, maxHeight);

            // The source is recycled only when a new bitmap was made, never when it is returned
            // unchanged.
            if (bitmap != source) {
                source.recycle();
            }
        }

        return bitmap;
    }
}
