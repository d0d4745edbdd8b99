package com.torrotra.modules.ui.rich.text.editor

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/**
 * Forwards action mode callbacks to [delegate] only while [shouldProxy] returns true;
 * otherwise no action mode is created, prepared or handled.
 */
class ActionModeCallbackProxy(
    val shouldProxy: () -> Boolean,
    val delegate: ActionMode.Callback?
) : ActionMode.Callback {

    /**
     * Elvis binds tighter than &&, so this reads as shouldProxy() && (result ?: false): a missing
     * delegate means the click is not handled.
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) =
        shouldProxy() && delegate?.onActionItemClicked(mode, item) ?: false

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = if (shouldProxy()) {
        // With proxying on but no delegate, the action mode is still created, just without
        // delegate-supplied items.
        delegate?.onCreateActionMode(mode, menu) ?: true
    } else {
        false
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        if (shouldProxy()) {
            delegate?.onDestroyActionMode(mode)
        }
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) =
        shouldProxy() && delegate?.onPrepareActionMode(mode, menu) ?: false
}
