/*
 * Null-tolerant view helpers: dismissing only a showing dialog, reading EditText text or null, and
 * scrolling a RecyclerView to position zero.
 */
package com.torrotra.modules.ui.core

import android.app.Dialog
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView

object ViewExtension {
    fun Dialog?.dismissSafely() {
        if (this != null && this.isShowing) {
            this.dismiss()
        }
    }

    fun EditText?.getString(): String? {
        return this?.text?.toString()
    }

    fun RecyclerView.smoothScrollToTop() {
        smoothScrollToPosition(0)
    }
}
