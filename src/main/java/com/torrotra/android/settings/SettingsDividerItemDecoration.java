/*
 * Draws a divider below each preference row that allows one. getItemOffsets reserves the divider's
 * height under such rows. onDrawOver then paints the drawable into that gap after the items are
 * drawn, across the full width of the list.
 */
package com.torrotra.android.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;

import java.util.Objects;

public class SettingsDividerItemDecoration extends RecyclerView.ItemDecoration {
    @NonNull
    public final Drawable divider;
    public int dividerHeight;

    public SettingsDividerItemDecoration(@NonNull Context context) {
        // Construction fails at once if the divider drawable cannot be loaded.
        divider = Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.rsc_vertical_divider_1));
        dividerHeight = divider.getIntrinsicHeight();
    }

    public static boolean shouldDrawDividerBelow(@NonNull View view, @NonNull RecyclerView parent) {
        final RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // Rows whose holder is not a PreferenceViewHolder never get a divider.
        return holder instanceof PreferenceViewHolder && ((PreferenceViewHolder) holder).isDividerAllowedBelow();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (shouldDrawDividerBelow(view, parent)) {
            outRect.bottom = dividerHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        final int parentWidth = parent.getWidth();
        for (int i = 0; i < childCount; i++) {
            final View view = parent.getChildAt(i);
            if (shouldDrawDividerBelow(view, parent)) {
                // getY includes translation, so the divider follows rows while they animate. For
                // example, a row at y=100 with height 48 and a divider height of 2 gives bounds
                // from 148 to 150.
                final int top = (int) view.getY();
                final int bottom = top + view.getHeight();
                divider.setBounds(0, bottom, parentWidth, bottom + dividerHeight);
                divider.draw(c);
            }
        }
    }
}
