/*
 * Migration step that sets the canary RTE preference to true for every user, whatever it held
 * before.
 */
package com.torrotra.modules.migration.standard.migrations

import com.torrotra.modules.migration.SingleMigration
import com.torrotra.modules.preferences.Preferences

class V_62_0_0_2451: SingleMigration {
    override suspend operator fun invoke() {
        // Forces the canary RTE preference on
        Preferences.isCanaryRteEnabledPreference.set(true)
    }
}
