/*
 * A preview view that always fills the width its parent offers. onMeasure rewrites the width spec
 * to EXACTLY at the given size and then measures as the parent class does. The constructors chain
 * down to the four-argument one, filling in null attributes and zero style defaults.
 */
package com.torrotra.android.attachments;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FullWidthAttachmentsPreviewView extends AttachmentsPreviewView {

    public FullWidthAttachmentsPreviewView(@NonNull final Context context) {
        this(context, null);
    }

    public FullWidthAttachmentsPreviewView(@NonNull final Context context,
                                           @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullWidthAttachmentsPreviewView(@NonNull final Context context,
                                           @Nullable final AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FullWidthAttachmentsPreviewView(@NonNull final Context context,
                                           @Nullable final AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the mode changes, not the size. For example, an AT_MOST spec of 1080 pixels becomes
        // EXACTLY 1080, so the view cannot wrap narrower, while the height spec passes through
        // untouched.
        int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        super.onMeasure(newWidthMeasureSpec, heightMeasureSpec);
    }
}
