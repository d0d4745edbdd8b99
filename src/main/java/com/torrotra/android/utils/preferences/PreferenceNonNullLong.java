/*
 * Stores a long preference through putLong and getLong, with a fixed default given at
 * construction.
 */
package com.torrotra.android.utils.preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class PreferenceNonNullLong extends PreferenceNonNull<Long> {

    public PreferenceNonNullLong(@NonNull SharedPreferences sharedPreferences, @NonNull String name, long defaultValue) {
        super(sharedPreferences, name, defaultValue);
    }

    @NonNull
    @Override
    public PreferenceEditor<Long> edit(@NonNull String key) {
        return new PreferenceEditor<Long>(key) {
            @Override
            public void put(@NonNull SharedPreferences.Editor editor, @NonNull String key, @NonNull Long value) {
                // The boxed Long is unboxed here, and PreferenceEditor.put turns null into a
                // removal, so this method is not handed null.
                editor.putLong(key, value);
            }
        };
    }

    @NonNull
    @Override
    public Long get(@NonNull SharedPreferences sharedPreferences, @NonNull String key, @NonNull Long defaultValue) {
        // An absent key returns the default, and a value of another type stored under the key
        // makes getLong throw ClassCastException.
        return sharedPreferences.getLong(key, defaultValue);
    }
}
