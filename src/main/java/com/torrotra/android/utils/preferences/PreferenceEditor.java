/*
 * Records one pending change for a single key and replays it later onto a
 * SharedPreferences.Editor. put stores a ValueApplier, remove stores a RemovalApplier, and apply
 * runs whichever was set last.
 */
package com.torrotra.android.utils.preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class PreferenceEditor<T> {
    @NonNull
    public final String key;

    @Nullable
    public Applier applier;

    public PreferenceEditor(@NonNull String key) {
        this.applier = null;
        this.key = key;
    }

    /**
     * Does nothing when neither put nor remove has been called.
     */
    public void apply(@NonNull SharedPreferences.Editor editor) {
        if (this.applier != null) {
            this.applier.apply(editor);
        }
    }

    /**
     * A null value becomes a removal of the key, and each call replaces any earlier pending
     * change.
     */
    public final void put(@Nullable T t) {
        if (t == null) {
            remove();
        } else {
            applier = new ValueApplier(this, t);
        }
    }

    public abstract void put(@NonNull SharedPreferences.Editor editor, @NonNull String str, @NonNull T t);

    public final void remove() {
        applier = new RemovalApplier(this);
    }

    public interface Applier {
        void apply(@NonNull SharedPreferences.Editor editor);
    }
}
