package com.torrotra.modules.ui.core

import android.content.Context
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * [MaterialAlertDialogBuilder] that blocks system protected event dispatch when the view's
 * window or top most window is obscured by another visible windows
 */
class SecureAlertDialogBuilder @JvmOverloads constructor(
    context: Context,
    @StyleRes styleRes: Int = R.style.Base_Dialog_Alert
) : MaterialAlertDialogBuilder(context, styleRes) {
    override fun create(): AlertDialog {
        return super.create().apply {
            // Set on the decor view so touches on any child are dropped while another visible
            // window obscures the dialog.
            window?.decorView?.filterTouchesWhenObscured = true
        }
    }
}
