/*
 * Handles a found MSAL account by logging it and asking the activity's view model to check or
 * enroll that account.
 */
package com.torrotra.android.messaging.intune

import com.microsoft.identity.client.IAccount
import com.torrotra.modules.logging.Log

internal class AccountFoundHandler(
    private val activity: StartupActivity
) : ((IAccount) -> Unit) {

    override fun invoke(account: IAccount) {

        Log.i("MSAL account found")
        activity.startupViewModel.checkOrEnrollAccount(activity.application as Application, account)
    }
}
