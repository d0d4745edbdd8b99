/*
 * An image view that keeps an aspect ratio when one dimension is fixed exactly by the parent.
 * onMeasure derives the other dimension from desiredAspectRatio if it is positive, otherwise from
 * the drawable's intrinsic size. With no exact dimension, no drawable, keepAspectRatio false, or
 * an exception, it falls back to the standard ImageView measurement. The two setters only change
 * fields, so a view that is already laid out measures with the new values only on its next layout
 * pass.
 */
package com.torrotra.android.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.torrotra.modules.logging.Log;

public class KeepRatioImageView extends AppCompatImageView {

    /**
     * Sentinel meaning "use the drawable's intrinsic proportions"; any value not greater than 0
     * has the same effect.
     */
    public static final double NO_DESIRED_RATIO = -1d;
    /**
     * Width divided by height; for example, 2.0 makes an exact 400 px width measure 200 px tall.
     */
    public double desiredAspectRatio = NO_DESIRED_RATIO;
    public boolean keepAspectRatio = true;

    public KeepRatioImageView(@NonNull Context context) {
        super(context);
    }

    public KeepRatioImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeepRatioImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (keepAspectRatio) {
            try {
                Drawable drawable = getDrawable();

                if (drawable == null) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }

                int modifiedWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                int modifiedHeight = View.MeasureSpec.getSize(heightMeasureSpec);
                int modifiedWidthMode = View.MeasureSpec.getMode(widthMeasureSpec);
                int modifiedHeightMode = View.MeasureSpec.getMode(heightMeasureSpec);

                // Width wins when both dimensions are exact, so a view fixed on both sides still
                // has its height recomputed.
                boolean fixedOnWidth = modifiedWidth != 0 && modifiedWidthMode == View.MeasureSpec.EXACTLY;

                if (fixedOnWidth) {
                    // Ignoring height and recalculating it so that image is not deformed
                    if (desiredAspectRatio > 0) {
                        // Rounded up: width 301 with ratio 2.0 gives 150.5, so the height is 151.
                        modifiedHeight = (int) Math.ceil(modifiedWidth / desiredAspectRatio);
                    } else {
                        // Integer division truncates: width 300 with a 100x33 drawable gives 9900
                        // / 100 = 99. An intrinsic width of 0 throws ArithmeticException, which
                        // the catch below handles.
                        modifiedHeight = (modifiedWidth * drawable.getIntrinsicHeight()) / drawable.getIntrinsicWidth();
                    }
                } else {
                    boolean fixedOnHeight = (modifiedHeight != 0 && modifiedHeightMode == View.MeasureSpec.EXACTLY);
                    if (fixedOnHeight) {
                        // Ignoring width and recalculating it so that image is not deformed
                        if (desiredAspectRatio > 0) {
                            // Also rounded up: height 75 with ratio 1.5 gives 112.5, so the width
                            // is 113.
                            modifiedWidth = (int) Math.ceil(modifiedHeight * desiredAspectRatio);
                        } else {
                            modifiedWidth = (modifiedHeight * drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight();
                        }
                    } else {
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                        return;
                    }
                }

                // The minimum clamp runs before the maximum clamp, so a maxWidth or maxHeight
                // smaller than the suggested minimum wins.
                modifiedWidth = Math.max(modifiedWidth, getSuggestedMinimumWidth());
                modifiedHeight = Math.max(modifiedHeight, getSuggestedMinimumHeight());

                int measuredWidth = (getMaxWidth() > 0) ? Math.min(modifiedWidth, getMaxWidth()) : modifiedWidth;
                int measuredHeight = (getMaxHeight() > 0) ? Math.min(modifiedHeight, getMaxHeight()) : modifiedHeight;

                // The recomputed side ignores the parent's measure spec for that side and can
                // exceed the space offered. Only maxWidth and maxHeight cap it.
                setMeasuredDimension(measuredWidth, measuredHeight);

            } catch (Exception e) {
                // Any failure in the custom path is logged, and measurement falls back to the
                // default so the view still gets a size.
                Log.e(e);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public void setDesiredAspectRatio(double desiredAspectRatio) {
        this.desiredAspectRatio = desiredAspectRatio;
    }

    public void setShouldKeepAspectRatio(boolean shouldKeepAspectRatio) {
        this.keepAspectRatio = shouldKeepAspectRatio;
    }
}
