/*
 * A RelativeLayout that passes on the window insets with the top system-window inset set to 0, so
 * the standard inset handling applies nothing for the top edge.
 */
package com.torrotra.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

public class NoTopInsetRelativeLayout extends RelativeLayout {
    public NoTopInsetRelativeLayout(Context context) {
        super(context);
    }

    public NoTopInsetRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTopInsetRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Keep the side and bottom insets but use a top inset of 0.
        WindowInsets newInsets =
                insets.replaceSystemWindowInsets(
                        insets.getSystemWindowInsetLeft(), 0,
                        insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());

        // Only the system-window insets are rewritten; the standard handling's result is returned
        // to the caller.
        return super.onApplyWindowInsets(newInsets);
    }
}
