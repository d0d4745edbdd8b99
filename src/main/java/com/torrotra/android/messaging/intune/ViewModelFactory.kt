/*
 * Builds StartupViewModel for the activity's viewModels delegate, taking the authentication
 * manager from the constructor and fetching the Intune compliance and enrollment managers from
 * MAMComponents on each create call; any other requested class throws IllegalArgumentException.
 */
package com.torrotra.android.messaging.intune

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.microsoft.intune.mam.client.app.MAMComponents
import com.microsoft.intune.mam.policy.MAMComplianceManager
import com.microsoft.intune.mam.policy.MAMEnrollmentManager
import com.torrotra.modules.session.manager.IntuneAuthenticationManager

class ViewModelFactory(
    private val intuneAuthenticationManager: IntuneAuthenticationManager
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // The unchecked cast holds because this branch runs only when StartupViewModel is a
            // subtype of the requested class.
            modelClass.isAssignableFrom(StartupViewModel::class.java) -> {
                StartupViewModel(
                    intuneAuthenticationManager = intuneAuthenticationManager,
                    complianceManager = MAMComponents.get(MAMComplianceManager::class.java),
                    enrollmentManager = MAMComponents.get(MAMEnrollmentManager::class.java)
                ) as T
            }

            else -> {
                throw IllegalArgumentException("Unknown ViewModel class $modelClass")
            }
        }
    }
}
