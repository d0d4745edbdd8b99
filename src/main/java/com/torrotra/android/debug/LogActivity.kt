/*
 * Shows the logging options dialog each time the activity becomes visible. Item clicks go to
 * DebugLoggingClickListener along with the LogViewModel. Cancelling or pressing the cancel button
 * finishes the activity. onStop dismisses the dialog and onStart builds a fresh one.
 */
package com.torrotra.android.debug

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.torrotra.android.R
import com.torrotra.android.base.BaseActivity
import com.torrotra.android.base.BasePresenter
import com.torrotra.modules.ui.core.SecureAlertDialogBuilder

class LogActivity : BaseActivity<BasePresenter<*>>() {

    override fun shouldAlwaysBlockScreenshots(): Boolean = false

    /**
     * The application object must implement ViewModelProvider.Factory, or this cast throws when
     * the view model is first read.
     */
    private val logViewModel: LogViewModel by viewModels { application as ViewModelProvider.Factory }

    private var dialog: AlertDialog? = null

    override fun onStart() {
        super.onStart()
        dialog = SecureAlertDialogBuilder(this)
            .setTitle(R.string.logging_log_title)
            .setCancelable(true)
            .setOnCancelListener { finish() }
            .setNegativeButton(
                android.R.string.cancel
            ) { _, _ -> finish() }
            .setItems(
                R.array.logging_dialog_options,
                DebugLoggingClickListener(
                    this,
                    logViewModel
                )
            )
            .create().apply {
                show()
            }
    }

    override fun onStop() {
        super.onStop()
        // Without this dismiss, a dialog built in the earlier onStart would stay attached once a
        // new one is built.
        dialog?.dismiss()
    }

    companion object
}
