/*
 * Migration step that builds a biometric migration view state from the stored per-user pincode and
 * the pod entitlement, hands it to Biometric, then deletes the pincode preference file. It also
 * cancels WorkManager work under two tags. toMigrationViewState sits on the companion so it can be
 * called without an instance.
 */
package com.torrotra.modules.migration.standard.migrations

import android.content.Context
import android.content.SharedPreferences

import androidx.work.WorkManager

import com.torrotra.modules.biometric.authentication.Biometric
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider
import com.torrotra.modules.migration.SingleMigration
import com.torrotra.modules.ui.biometric.BiometricCoveringViewState

class V_60_0_0_0 constructor(
    val context: Context,
    val podEntitlementProvider: PodEntitlementProvider,
    val userId: String?,
    val workManager: WorkManager
): SingleMigration {
    override suspend operator fun invoke() {
        val prefs = context.getSharedPreferences("pincode_shared_prefs", Context.MODE_PRIVATE)
        // The state must be computed here, before the pincode file is deleted below, or the
        // pincode lookup would find nothing.
        Biometric.onMigrationTo60(toMigrationViewState(context, prefs, podEntitlementProvider, userId))
        context.deleteSharedPreferences("pincode_shared_prefs")

        workManager.cancelAllWorkByTag("FLUSH_LOGS")
        workManager.cancelAllWorkByTag("ROTATE_LOG_FILES")
    }

    companion object {
        fun toMigrationViewState(context: Context, sharedPreferences: SharedPreferences, podEntitlementProvider: PodEntitlementProvider, userId: String?): BiometricCoveringViewState.Informative.Migration? {
            // A null userId still formats, giving "user_pincode_null", so a key is always looked
            // up.
            val userKey = "user_pincode_%s".format(userId)
            val hasPinCode = sharedPreferences.getString(userKey, null) != null

            // Enforcement is checked before enablement, so an enforced entitlement never yields a
            // NotEnforced state; null comes back when neither holds.
            return when {
                Biometric.isBiometricEnforced(podEntitlementProvider) -> {
                    if (Biometric.isDeviceUnSecure(context)) {
                        BiometricCoveringViewState.Informative.Migration.EnforcedNotSecured
                    } else {
                        BiometricCoveringViewState.Informative.Migration.EnforcedAlreadySecure
                    }
                }
                Biometric.isBiometricEnabled(podEntitlementProvider) -> {
                    if (hasPinCode) {
                        // Side effect inside the state query: a user who had a pincode gets
                        // biometric recorded as enabled in app settings.
                        Biometric.saveBiometricEnabledInAppSettings(true)
                        BiometricCoveringViewState.Informative.Migration.NotEnforcedFromPincode
                    } else {
                        BiometricCoveringViewState.Informative.Migration.NotEnforcedNoPincode
                    }
                }
                else -> null
            }
        }
    }
}
