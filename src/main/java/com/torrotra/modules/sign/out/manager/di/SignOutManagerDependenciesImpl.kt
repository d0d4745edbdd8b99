/*
 * Builds a SignOutManagerImpl from the session providers, the local sign-out use case and
 * WorkManager, and exposes it through SignOutManagerDependencies. The manager is created lazily,
 * so none of the injected dependencies are used until signOutManager is first read.
 */
package com.torrotra.modules.sign.out.manager.di

import androidx.work.WorkManager
import com.torrotra.modules.session.provider.FirebaseAuthenticationProvider
import com.torrotra.modules.session.provider.KeyManagerAuthenticationProvider
import com.torrotra.modules.session.provider.KeyManagerInformationProvider
import com.torrotra.modules.session.provider.PodAuthenticationProvider
import com.torrotra.modules.session.provider.PodInformationProvider
import com.torrotra.modules.sign.out.manager.SignOutManager
import com.torrotra.modules.sign.out.manager.SignOutManagerImpl
import com.torrotra.modules.usecase.LocalSignOutUseCase

class SignOutManagerDependenciesImpl(
    private val podInformationProvider: PodInformationProvider,
    private val keyManagerInformationProvider: KeyManagerInformationProvider,
    private val podAuthenticationProvider: PodAuthenticationProvider,
    private val keyManagerAuthenticationProvider: KeyManagerAuthenticationProvider,
    private val firebaseAuthenticationProvider: FirebaseAuthenticationProvider,
    private val localSignOutUseCase: LocalSignOutUseCase,
    private val workManager: WorkManager
) : SignOutManagerDependencies {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still create a single
     * SignOutManagerImpl, and every later read returns that same instance.
     */
    override val signOutManager: SignOutManager by lazy {
        // Arguments are positional, with WorkManager first even though it is last in this
        // constructor, so this order must stay in step with SignOutManagerImpl's parameter list.
        SignOutManagerImpl(
            workManager,
            podInformationProvider,
            keyManagerInformationProvider,
            podAuthenticationProvider,
            keyManagerAuthenticationProvider,
            firebaseAuthenticationProvider,
            localSignOutUseCase
        )
    }
}
