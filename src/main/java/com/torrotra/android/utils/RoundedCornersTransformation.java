/*
 * A Picasso transformation that redraws a bitmap with rounding on all four corners, only the top
 * corners, or only the bottom corners. The source is painted through a clamped BitmapShader onto a
 * same-sized ARGB_8888 bitmap, so each shape drawn with that paint shows the source pixels beneath
 * it. key() encodes radius, diameter and corner type, so each combination gets its own cache
 * entry.
 */
package com.torrotra.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;
public class RoundedCornersTransformation
implements Transformation {
    public int radius;
    /**
     * Set only in the constructor; assigning radius later leaves it unchanged.
     */
    public int diameter;
    public CornerType cornerType;

    public RoundedCornersTransformation(int radius) {
        this(radius, CornerType.ALL);
    }

    public RoundedCornersTransformation(int radius, CornerType cornerType) {
        this.radius = radius;
        this.diameter = radius * 2;
        this.cornerType = cornerType;
    }

    @Override
    public String key() {
        StringBuilder sb = new StringBuilder("RoundedTransformation(radius=");
        sb.append(this.radius);
        sb.append(", diameter=");
        sb.append(this.diameter);
        sb.append(", cornerType=");
        sb.append(this.cornerType.name());
        sb.append(")");
        return sb.toString();
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        switch (cornerType) {
            default: {
                // ALL rounds every corner of the full image.
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float)width, (float)height), (float)this.radius, (float)this.radius, paint);
                break;
            }
            case BOTTOM: {
                // Rounds a bottom band one diameter tall, then fills from the top down to height
                // minus radius to square the band's upper corners; with radius 8 and height 100
                // the bands span 84 to 100 and 0 to 92.
                canvas.drawRoundRect(new RectF(0.0f, (float)height - (float)this.diameter, (float)width, (float)height), (float)this.radius, (float)this.radius, paint);
                canvas.drawRect(new RectF(0.0f, 0.0f, (float)width, (float)height - (float)this.radius), paint);
                break;
            }
            case TOP: {
                // Mirror of BOTTOM: with radius 8 the rounded band spans 0 to 16 and the plain
                // rect spans 8 to the bottom, so only the top corners stay round.
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float)width, (float)this.diameter), (float)this.radius, (float)this.radius, paint);
                canvas.drawRect(new RectF(0.0f, (float)this.radius, (float)width, (float)height), paint);
            }
        }
        // Picasso expects the source to be recycled when a transformation returns a new bitmap, so
        // the input must not be used after this.
        bitmap.recycle();
        return output;
    }

    public static enum CornerType {
        ALL,
        TOP,
        BOTTOM;

    }
}
