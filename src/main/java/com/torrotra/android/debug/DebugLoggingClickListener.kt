package com.torrotra.android.debug

import android.content.DialogInterface
import com.torrotra.android.utils.Router
import com.torrotra.modules.ui.core.Event.Companion.observeEvent

/**
 * Runs the option picked in the log dialog, in the order of R.array.logging_dialog_options: view
 * the logs, copy them to the clipboard, or share them as a zip. Each option closes the activity
 * once done.
 */
internal class DebugLoggingClickListener(
    private val activity: LogActivity,
    private val logViewModel: LogViewModel
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            0 -> {
                Router.startLogViewerActivity(activity)
                activity.finish()
            }
            1 -> {
                logViewModel.logsText.observeEvent(activity, AddLogsToClipboardAndFinish(activity))
                // The same tail of the log as the log viewer shows.
                logViewModel.fetchLogsText(activity, 10_000)
            }
            else -> {
                logViewModel.logsZipUri.observeEvent(activity, ShareLogsAndFinish(activity))
                logViewModel.fetchLogsZip(activity)
            }
        }
    }
}
