/*
 * String preference that may be unset: reads return the stored string or the nullable default, and
 * writes go through putString.
 */
package com.torrotra.android.utils.preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PreferenceNullableString extends PreferenceNullable<String> {

    public PreferenceNullableString(@NonNull SharedPreferences sharedPreferences, @NonNull String name, @Nullable String defaultValue) {
        super(sharedPreferences, name, defaultValue);
    }

    @NonNull
    @Override
    public PreferenceEditor<String> edit(@NonNull String key) {
        return new PreferenceEditor<String>(key) {
            @Override
            public void put(@NonNull SharedPreferences.Editor editor, @NonNull String key, @NonNull String value) {
                // Only non-null strings arrive here, because putting null on the editor queues a
                // removal instead, and later reads then fall back to the default.
                editor.putString(key, value);
            }
        };
    }

    @Nullable
    @Override
    public String get(@NonNull SharedPreferences sharedPreferences, @NonNull String key, @Nullable String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }
}
