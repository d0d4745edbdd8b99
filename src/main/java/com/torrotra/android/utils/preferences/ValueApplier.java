/*
 * Pending write that, when applied, hands the stored value and the editor's key back to that
 * editor's typed put.
 */
package com.torrotra.android.utils.preferences;

import android.content.SharedPreferences;

public final class ValueApplier implements PreferenceEditor.Applier {
    public final PreferenceEditor editor;
    public final Object value;

    public ValueApplier(PreferenceEditor editor, Object value) {
        this.editor = editor;
        this.value = value;
    }

    @Override
    public final void apply(SharedPreferences.Editor prefEditor) {
        this.editor.put(prefEditor, this.editor.key, this.value);
    }
}
