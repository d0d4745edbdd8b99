/*
 * Stores a string preference, read with getString and a non-null default for missing keys.
 */
package com.torrotra.android.utils.preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class PreferenceNonNullString extends PreferenceNonNull<String> {

    public PreferenceNonNullString(@NonNull SharedPreferences sharedPreferences, @NonNull String name, @NonNull String defaultValue) {
        super(sharedPreferences, name, defaultValue);
    }

    @NonNull
    @Override
    public PreferenceEditor<String> edit(@NonNull String key) {
        return new PreferenceEditor<String>(key) {
            @Override
            public void put(@NonNull SharedPreferences.Editor editor, @NonNull String key, @NonNull String value) {
                // Null does not reach this method, because PreferenceEditor.put routes null to a
                // removal, after which reads return the default again.
                editor.putString(key, value);
            }
        };
    }

    @NonNull
    @Override
    public String get(@NonNull SharedPreferences sharedPreferences, @NonNull String key, @NonNull String defaultValue) {
        // A missing key returns defaultValue.
        return sharedPreferences.getString(key, defaultValue);
    }
}
