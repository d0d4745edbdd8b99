/*
 * Stores a boolean preference, writing it with putBoolean and reading it with getBoolean.
 */
package com.torrotra.android.utils.preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class PreferenceNonNullBoolean extends PreferenceNonNull<Boolean> {

    public PreferenceNonNullBoolean(@NonNull SharedPreferences sharedPreferences, @NonNull String name, boolean defaultValue) {
        // The primitive default is boxed and kept as the fallback for every read.
        super(sharedPreferences, name, defaultValue);
    }

    @NonNull
    @Override
    public PreferenceEditor<Boolean> edit(@NonNull String key) {
        return new PreferenceEditor<Boolean>(key) {
            @Override
            public void put(@NonNull SharedPreferences.Editor editor, @NonNull String key, @NonNull Boolean value) {
                editor.putBoolean(key, value);
            }
        };
    }

    @NonNull
    @Override
    public Boolean get(@NonNull SharedPreferences sharedPreferences, @NonNull String key, @NonNull Boolean defaultValue) {
        // Returns the default when the key is absent, and a value of another type stored under the
        // key makes getBoolean throw ClassCastException.
        return sharedPreferences.getBoolean(key, defaultValue);
    }
}
