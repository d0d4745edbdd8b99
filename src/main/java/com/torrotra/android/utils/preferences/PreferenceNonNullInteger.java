/*
 * Stores an int preference. Unlike the boolean, long and string types, its default comes from a
 * ContainerNonNull supplied by the caller, which get consults on every read.
 */
package com.torrotra.android.utils.preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.torrotra.android.utils.ContainerNonNull;

public class PreferenceNonNullInteger extends PreferenceNonNull<Integer> {

    public PreferenceNonNullInteger(@NonNull SharedPreferences sharedPreferences, @NonNull String name, @NonNull ContainerNonNull<Integer> container) {
        super(sharedPreferences, name, container);
    }

    @NonNull
    @Override
    public PreferenceEditor<Integer> edit(@NonNull String key) {
        return new PreferenceEditor<Integer>(key) {
            @Override
            public void put(@NonNull SharedPreferences.Editor editor, @NonNull String str, @NonNull Integer num) {
                editor.putInt(str, num);
            }
        };
    }

    @NonNull
    @Override
    public Integer get(@NonNull SharedPreferences sharedPreferences, @NonNull String key, @NonNull Integer defaultValue) {
        // A missing key yields the container's current value, and a value of another type stored
        // under the key makes getInt throw ClassCastException.
        return sharedPreferences.getInt(key, defaultValue);
    }
}
