/*
 * Preference whose read never falls back to null. get looks the key up in the store and otherwise
 * uses a default taken from a ContainerNonNull, and subclasses read the key with their typed
 * getter.
 */
package com.torrotra.android.utils.preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.torrotra.android.utils.ContainerNonNull;

public abstract class PreferenceNonNull<T> extends Preference<T> {
    @NonNull
    public final ContainerNonNull<T> container;

    public PreferenceNonNull(@NonNull SharedPreferences sharedPreferences, @NonNull String name, @NonNull T defaultValue) {
        // A plain default is wrapped in a RemovalApplier, whose get just returns it, so both
        // constructors end up with a container.
        this(sharedPreferences, name, new RemovalApplier(defaultValue));
    }

    public PreferenceNonNull(@NonNull SharedPreferences sharedPreferences, @NonNull String name, @NonNull ContainerNonNull<T> container) {
        super(sharedPreferences, name);
        this.container = container;
    }

    @NonNull
    public final T get() {
        return get(getSharedPreferences(), getName(), container.get());
    }

    @NonNull
    public abstract T get(@NonNull SharedPreferences sharedPreferences, @NonNull String key, @NonNull T defaultValue);
}
