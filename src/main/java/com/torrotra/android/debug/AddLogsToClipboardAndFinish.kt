/*
 * Copies log text to the clipboard as a plain-text clip titled with the log title string, shows a
 * long toast saying whether the copy worked, then finishes the owning LogActivity.
 */
package com.torrotra.android.debug

import android.content.ClipData
import android.widget.Toast
import com.torrotra.android.BaseApp
import com.torrotra.android.R
import com.torrotra.android.utils.ToastUtils
import com.torrotra.modules.clipboard.manager.ClipboardManager
import com.torrotra.modules.clipboard.manager.SetPrimaryClipResponse

internal class AddLogsToClipboardAndFinish(private val activity: LogActivity) : (String) -> Unit {
    override fun invoke(text: String) {
        val clip: ClipData =
            BaseApp.getCoreComponentFactory().getClipDataFactory().createClipDataFromPlainText(
                activity.getString(R.string.logging_log_title),
                text
            )
        val context = BaseApp.getContext()
        // Both response types map to a message, so a failed copy still reaches the toast and
        // finish below.
        val label = when (ClipboardManager.setPrimaryClip(clip)) {
            is SetPrimaryClipResponse.Success -> R.string.logging_copy_success
            is SetPrimaryClipResponse.Failure -> R.string.logging_copy_failed
        }
        // The toast uses the application context rather than the activity, so finishing the
        // activity next does not depend on it.
        ToastUtils.showToast(context, label, Toast.LENGTH_LONG)
        // Close log activity once done...
        activity.finish()
    }
}
