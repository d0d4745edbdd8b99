/*
 * Handles a failed account lookup by logging the error's message and showing it in the activity's
 * non-cancelable error dialog.
 */
package com.torrotra.android.messaging.intune

import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.logging.Log

internal class AccountErrorHandler(
    private val activity: StartupActivity
) : ((Error) -> Unit) {

    override fun invoke(error: Error) {

        Log.e(error.message, "Error while getting account")
        activity.showErrorDialog(error.message)
    }
}
