/*
 * Base screen for updating or resetting a password. Subclasses supply the layout and
 * checkPasswordStrength, which the shared textWatcher runs after each edit, and they report
 * outcomes through showDialog. At most one dialog is held at a time: the previous one is dismissed
 * before a new one is shown, and again when the view is destroyed.
 */
package com.torrotra.modules.ui.password

import android.app.Activity
import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.torrotra.modules.ui.core.SecureAlertDialogBuilder
import com.torrotra.modules.ui.core.ViewExtension.dismissSafely
import com.torrotra.modules.ui.core.fragment.BaseFragment

abstract class BaseUpdatePasswordFragment(
        @LayoutRes
        layoutRes: Int
) : BaseFragment(layoutRes) {

    companion object {
        /**
         * READY and NOT_READY both enable the view. LOADING disables it and clears its text, and
         * this function never puts that text back.
         */
        fun TextView.setLoadingViewState(loadingViewState: LoadingViewState) =
                when (loadingViewState) {
                    LoadingViewState.READY, LoadingViewState.NOT_READY -> {
                        isEnabled = true
                    }
                    LoadingViewState.LOADING -> {
                        isEnabled = false
                        text = null
                    }
                }

        // Only notifies the hosting activity when the flag is set and it listens for updates
        fun onPasswordUpdated(activity: Activity, isReset: Boolean) {
            if (isReset) {
                (activity as? PasswordUpdatedListener)?.onPasswordUpdated()
            }
        }
    }

    private var dialog: Dialog? = null

    /**
     * Dismisses any open dialog before the view is torn down, so it is not left showing against a
     * destroyed view.
     */
    override fun onDestroyView() {
        dialog.dismissSafely()
        super.onDestroyView()
    }

    protected abstract fun checkPasswordStrength()
    /**
     * Only afterTextChanged does work, so strength is rechecked once per edit, after the text has
     * changed.
     */
    protected val textWatcher: TextWatcher = object : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            checkPasswordStrength()
        }

        override fun beforeTextChanged(s: CharSequence?, st: Int, c: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, st: Int, b: Int, c: Int) = Unit
    }

    protected fun showDialog(message: String, isReset: Boolean) {
        // Without an attached activity there is no context for the dialog, so nothing is shown.
        val context = activity ?: return
        dialog.dismissSafely()
        SecureAlertDialogBuilder(context).apply {
            setMessage(message)
            // Cancelling and pressing OK each get their own listener built from the same context
            // and isReset.
            setOnCancelListener(PasswordUpdateCancelListener(context, isReset))
            setPositiveButton(
                    getString(R.string.update_password_ok_button),
                    PasswordUpdateClickListener(context, isReset)
            )
        }.create().apply {
            show()
        }.let {
            // Keeps the shown dialog so the next showDialog or onDestroyView can dismiss it.
            dialog = it
        }
    }
}
