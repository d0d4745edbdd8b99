/*
 * Shares a compressed log archive through an external app. Given the archive URI, it builds a
 * subject from the app name, version and current time. It passes that subject, a fixed recipient,
 * a body and the zip MIME type to the attachment handler, then finishes LogActivity.
 */
package com.torrotra.android.debug

import android.net.Uri
import com.torrotra.android.BaseApp
import com.torrotra.android.R
import com.torrotra.android.framework.IAttachmentHandler
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now

internal class ShareLogsAndFinish(private val activity: LogActivity) : (Uri) -> Unit {

    override fun invoke(uri: Uri) {
        // Prepare items...
        val attachmentHandler: IAttachmentHandler =
            BaseApp.getCoreComponentFactory().createAttachmentHandler()
        val emails = listOf("support@company.example")
        // The subject resource takes three format arguments in this order: app name, version name,
        // then the clock's current time.
        val subject = activity.getString(
            R.string.logging_share_subject,
            activity.getString(R.string.app_name),
            BaseApp.getCoreComponentFactory().appVersionName,
            DEFAULT_CLOCK.now()
        )
        val body = activity.getString(R.string.logging_share_body)
        // Share the log zip.
        attachmentHandler.shareAttachmentInExternalApp(
            activity,
            emails,
            subject,
            body,
            uri, // logsCompressedUri
            "application/zip"
        )
        // Close log activity once done...
        activity.finish()
    }
}
