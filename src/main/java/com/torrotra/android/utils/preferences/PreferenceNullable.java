/*
 * Preference whose default may be null, so get can return null when the key is absent. The default
 * is fixed at construction and is passed to the subclass's typed getter on each read.
 */
package com.torrotra.android.utils.preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class PreferenceNullable<T> extends Preference<T> {
    @Nullable
    public final T defaultValue;

    public PreferenceNullable(@NonNull SharedPreferences sharedPreferences, @NonNull String name, @Nullable T defaultValue) {
        super(sharedPreferences, name);
        this.defaultValue = defaultValue;
    }

    @Nullable
    public final T get() {
        return get(getSharedPreferences(), getName(), defaultValue);
    }

    @Nullable
    public abstract T get(@NonNull SharedPreferences sharedPreferences, @NonNull String key, @Nullable T defaultValue);
}
