package com.torrotra.android.views.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.torrotra.android.R;

import java.util.Collections;
import java.util.List;

/**
 * {@link RecyclerViewBaseAdapter.ViewHolder} implementation that shows a cross pod marker and
 * changes text colors when the bound data is cross pod.
 */
public abstract class CrossPodAwareViewHolder<T> extends RecyclerViewBaseAdapter.ViewHolder<T> {

    /**
     * This stays null when the item layout has no cross_pod_marker view, and then the marker step
     * is skipped.
     */
    @Nullable
    public View crossPodMarker;

    public CrossPodAwareViewHolder(@NonNull View itemView,
        @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
        crossPodMarker = itemView.findViewById(R.id.cross_pod_marker);
    }

    /**
     * Subclasses that override this must call super to keep the marker and text colors updated.
     */
    @CallSuper
    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull T data, @Nullable Bundle extras) {
        if (crossPodMarker != null) {
            // INVISIBLE rather than GONE keeps the marker's space, so rows don't shift between
            // cross-pod and normal data.
            crossPodMarker.setVisibility(isCrossPod(data, extras) ? View.VISIBLE : View.INVISIBLE);
        }
        // set text color for those that would be affected by cross pod
        for (Pair<TextView, Integer> textViewsAffectedByCrossPod : textViewsAffectedByCrossPod()) {
            // Each listed view is recolored on every bind because holders are recycled. Cross-pod
            // data uses avatar_xpod_background; otherwise the pair's second value is resolved as a
            // color resource.
            @ColorInt final int textColor = ContextCompat.getColor(context, isCrossPod(data, extras)
                ? R.color.avatar_xpod_background
                : textViewsAffectedByCrossPod.second);
            textViewsAffectedByCrossPod.first.setTextColor(textColor);
        }
    }

    /**
     * Returns a list of pairs of all text views that would be affected by cross pod;
     * a {@link Pair#first} is a {@link TextView} itself,
     * a {@link Pair#second} is a "normal" text color value to use in case if the text view is not
     * a cross-pod.
     */
    @NonNull
    public List<Pair<TextView, Integer>> textViewsAffectedByCrossPod() {
        return Collections.emptyList();
    }

    /** Returns true if the given {@code data} object is a cross-pod one. */
    public abstract boolean isCrossPod(@NonNull T data, @Nullable Bundle extras);
}
