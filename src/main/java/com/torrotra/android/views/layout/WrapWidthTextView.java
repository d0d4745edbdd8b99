/*
 * Narrows a text view to its widest line. After the normal measure it finds the largest line width
 * in the layout and adds the left and right compound padding. If that sum is below the measured
 * width, it measures again with that sum as an AT_MOST width. For example, lines of 120.3 px and
 * 80 px with 8 px of padding on each side give 121 + 16 = 137, so a 300 px measure is redone at no
 * more than 137 px.
 */
package com.torrotra.android.views.layout;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.emoji.EmojiTextView;

/**
 * A text view which shrinks its width to fit its widest line when that is less than the measured width.
 */
public class WrapWidthTextView extends EmojiTextView {

    public WrapWidthTextView(@NonNull Context context) {
        super(context);
    }

    public WrapWidthTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapWidthTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Layout layout = getLayout();
        float maxWidth = 0;
        // getLayout is read after super.onMeasure, which has built the layout for the current
        // width.
        int lineCount = layout.getLineCount();

        for (int i = 0; i < lineCount; ++i) {
            if (layout.getLineWidth(i) > maxWidth) {
                maxWidth = layout.getLineWidth(i);
            }
        }

        int computedWidth = (int) Math.ceil(maxWidth) + getCompoundPaddingLeft() + getCompoundPaddingRight();
        // A result of 0, as with empty text and no padding, keeps the first measure.
        if (computedWidth > 0 && computedWidth < getMeasuredWidth()) {
            // Re-run super.onMeasure to include the padding/border/compound Drawables.
            super.onMeasure(MeasureSpec.makeMeasureSpec(computedWidth, MeasureSpec.AT_MOST), heightMeasureSpec);
        }
    }
}
