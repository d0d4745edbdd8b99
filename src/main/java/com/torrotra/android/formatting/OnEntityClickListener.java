package com.torrotra.android.formatting;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Entity;

/**
 * Interface definition to be notified on entity clicks.
 */
public interface OnEntityClickListener {
    /**
     * Notification for entity clicks.
     *
     * @param entity The {@link Entity} that was clicked.
     */
    void onEntityClick(@NonNull Entity entity);
}
