/*
 * Base for one typed preference: it binds a SharedPreferences store to a key name and leaves to
 * subclasses how an editor for type T writes values.
 */
package com.torrotra.android.utils.preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

abstract class Preference<T> {
    @NonNull
    public final SharedPreferences sharedPreferences;
    @NonNull
    public final String name;

    public Preference(@NonNull SharedPreferences sharedPreferences, @NonNull String name) {
        this.sharedPreferences = sharedPreferences;
        this.name = name;
    }

    @NonNull
    public PreferenceEditor<T> edit() {
        // Uses this preference's own key, while the overload lets a caller write the same type
        // under another key.
        return edit(name);
    }

    @NonNull
    public abstract PreferenceEditor<T> edit(@NonNull String key);

    @NonNull
    public final String getName() {
        return name;
    }

    @NonNull
    public final SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }
}
