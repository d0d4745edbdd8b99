/*
 * Builds the authentication manager from the supplied WorkManager.
 */
package com.torrotra.modules.authentication.manager.di

import androidx.work.WorkManager

import com.torrotra.modules.authentication.manager.AuthenticationManager
import com.torrotra.modules.authentication.manager.AuthenticationManagerImpl

class AuthenticationManagerDependenciesImpl(
    private val workManager: WorkManager,
) : AuthenticationManagerDependencies {

    /**
     * The manager is created on first access and then reused, so every caller shares one instance.
     */
    override val authenticationManager: AuthenticationManager by lazy {
        AuthenticationManagerImpl(
            workManager = workManager,
        )
    }
}
