/*
 * Base for a group of preferences edited together. edit returns a typed Editor bound to the same
 * store, subclasses write their values in apply(editor), and the final apply commits them as one
 * batch. T is the concrete editor type, so clear and returnThis keep chaining with subclass
 * methods.
 */
package com.torrotra.android.utils.preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public abstract class Preferences<T extends Preferences.Editor<T>> {

    @NonNull
    public final SharedPreferences sharedPreferences;

    public Preferences(@NonNull SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    @NonNull
    public final T edit() {
        return edit(sharedPreferences);
    }

    @NonNull
    public abstract T edit(@NonNull SharedPreferences sharedPreferences);

    public static abstract class Editor<T> {
        public boolean clearRequested = false;

        @NonNull
        public final SharedPreferences sharedPreferences;

        public Editor(@NonNull SharedPreferences preferences) {
            this.sharedPreferences = preferences;
        }

        public abstract void apply(@NonNull SharedPreferences.Editor editor);

        public final void apply() {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (clearRequested) {
                editor.clear();
            }
            apply(editor);
            // SharedPreferences.Editor.apply updates memory at once and writes to disk in the
            // background, so onApplied runs after this call returns, not after the disk write.
            editor.apply();

            onApplied();
        }

        public void onApplied() {
        }

        @NonNull
        public final T clear() {
            this.clearRequested = true;
            return returnThis();
        }

        @NonNull
        public abstract T returnThis();
    }
}
