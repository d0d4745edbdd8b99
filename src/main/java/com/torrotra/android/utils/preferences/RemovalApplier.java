package com.torrotra.android.utils.preferences;

import android.content.SharedPreferences;

import com.torrotra.android.utils.ContainerNonNull;

/**
 * Removes the editor's key when applied; also serves as a plain holder for a default value.
 */
public final class RemovalApplier implements PreferenceEditor.Applier, ContainerNonNull {
    public final Object value;

    /**
     * Chosen over the Object overload when given a PreferenceEditor; only these instances can be
     * applied.
     */
    public RemovalApplier(PreferenceEditor currentRef) {
        this.value = currentRef;
    }

    public RemovalApplier(Object value) {
        this.value = value;
    }

    @Override
    public void apply(SharedPreferences.Editor prefEditor) {
        // Throws ClassCastException if this instance holds a default value rather than an editor.
        prefEditor.remove(((PreferenceEditor) this.value).key);
    }

    @Override
    public Object get() {
        return this.value;
    }
}
