/*
 * Migration step that deletes four stored preference files and then awaits the injected sign-out
 * function.
 */
package com.torrotra.modules.migration.standard.migrations

import android.content.Context

import com.torrotra.modules.migration.SingleMigration

class V_59_0_0_0(val context: Context, val initiateSignOut: suspend () -> Unit): SingleMigration {
    override suspend operator fun invoke() {
        context.deleteSharedPreferences("FEATURE_ENTITLEMENT_PREF")
        context.deleteSharedPreferences("POD_ENTITLEMENT_PREF_FILE")
        context.deleteSharedPreferences("POD_SETTINGS_PREF_FILE")
        context.deleteSharedPreferences("trusted_token")

        // Runs only after all four deletions have been issued.
        initiateSignOut.invoke()
    }
}
