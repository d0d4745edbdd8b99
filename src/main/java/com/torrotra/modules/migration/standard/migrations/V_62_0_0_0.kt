/*
 * Migration step that moves the profanity-check flag from the default shared preferences into the
 * pod entitlement held by PodEntitlementManager. The old key is removed, then the current
 * entitlement is copied with the flag and stored back.
 */
package com.torrotra.modules.migration.standard.migrations

import android.content.Context
import android.preference.PreferenceManager

import androidx.core.content.edit

import com.torrotra.modules.entitlement.manager.PodEntitlementManager
import com.torrotra.modules.migration.SingleMigration

class V_62_0_0_0(val context: Context, val podEntitlementManager: PodEntitlementManager): SingleMigration {

    suspend fun migrateProfanityConfiguration() {
        val oldSettings = PreferenceManager.getDefaultSharedPreferences(context)
        // Defaults to true when the key was never written, so such users end with
        // hasProfanityCheckEnabled = true.
        val oldPodProfanity = oldSettings.getBoolean("PREF_PROFANITY_CONFIG_ENABLED", true)
        // The KTX edit block applies asynchronously; the value is already held in oldPodProfanity.
        oldSettings.edit { remove("PREF_PROFANITY_CONFIG_ENABLED") }
        val oldEntitment = podEntitlementManager.getPodEntitlement().copy(hasProfanityCheckEnabled = oldPodProfanity)
        podEntitlementManager.set(oldEntitment)
    }

    override suspend operator fun invoke() {
        migrateProfanityConfiguration()
    }
}
