/*
 * Crops a bitmap to its centered square and returns a new bitmap with that square painted as an
 * anti-aliased circle.
 */
package com.torrotra.android.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;
public class CircleTransform implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
        final int size = Math.min(source.getWidth(), source.getHeight());

        // Offsets center the square: 200 x 120 gives size 120, x 40, y 0.
        final int x = (source.getWidth() - size) / 2;
        final int y = (source.getHeight() - size) / 2;

        final Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        final Bitmap.Config config = source.getConfig() == null ? Bitmap.Config.ARGB_8888 : source.getConfig();
        // returned bitmap
        final Bitmap bitmap = Bitmap.createBitmap(size, size, config);
        if (squaredBitmap != source) {
            // Picasso expects the source to be recycled when a different bitmap is returned;
            // createBitmap can hand back the source itself, so it is recycled only when it
            // differs.
            source.recycle();
        }

        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();
        paint.setShader(new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        final float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        squaredBitmap.recycle();

        return bitmap;
    }

    @Override
    public String key() {
        // A constant key, so Picasso's cache treats every circle crop alike.
        return "circle";
    }
}
