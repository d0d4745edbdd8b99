/*
 * Builds each session provider on first request by wrapping the matching manager taken from
 * SessionManagerDependencies. Every property uses Kotlin's lazy delegate, so both the provider and
 * the manager read happen only when the property is first read, and later reads return the same
 * instance. The default lazy mode is synchronized, so concurrent first reads still create just one
 * instance. No provider references another, so they can be read in any order.
 */
package com.torrotra.modules.session.provider.di

import com.torrotra.modules.session.manager.di.SessionManagerDependencies
import com.torrotra.modules.session.provider.AnalyticsInformationProvider
import com.torrotra.modules.session.provider.AnalyticsInformationProviderImpl
import com.torrotra.modules.session.provider.FirebaseAuthenticationProvider
import com.torrotra.modules.session.provider.FirebaseAuthenticationProviderImpl
import com.torrotra.modules.session.provider.IntuneAuthenticationProvider
import com.torrotra.modules.session.provider.IntuneAuthenticationProviderImpl
import com.torrotra.modules.session.provider.KeyManagerAuthenticationProvider
import com.torrotra.modules.session.provider.KeyManagerAuthenticationProviderImpl
import com.torrotra.modules.session.provider.KeyManagerInformationProvider
import com.torrotra.modules.session.provider.KeyManagerInformationProviderImpl
import com.torrotra.modules.session.provider.PodAuthenticationProvider
import com.torrotra.modules.session.provider.PodAuthenticationProviderImpl
import com.torrotra.modules.session.provider.PodInformationProvider
import com.torrotra.modules.session.provider.PodInformationProviderImpl
import com.torrotra.modules.session.provider.PubNubConfigurationProvider
import com.torrotra.modules.session.provider.PubNubConfigurationProviderImpl
import com.torrotra.modules.session.provider.TrustedDeviceAuthenticationProvider
import com.torrotra.modules.session.provider.TrustedDeviceAuthenticationProviderImpl
import com.torrotra.modules.session.provider.UserInformationProvider
import com.torrotra.modules.session.provider.UserInformationProviderImpl

/**
 * No manager is read from this at construction; each is fetched inside the lazy block of the
 * provider that needs it.
 */
class SessionProviderDependenciesImpl(
    private val sessionManagerDependencies: SessionManagerDependencies
) : SessionProviderDependencies {
    /**
     * If reading a manager throws, this initializer throws too, and lazy retries on the next read
     * instead of caching the failure.
     */
    override val analyticsInformationProvider: AnalyticsInformationProvider by lazy {
        AnalyticsInformationProviderImpl(
            analyticsInformationManager = sessionManagerDependencies.analyticsInformationManager
        )
    }

    /**
     * Each provider is paired with the manager of the same domain, so swapping a manager in the
     * dependencies changes what its provider returns.
     */
    override val firebaseAuthenticationProvider: FirebaseAuthenticationProvider by lazy {
        FirebaseAuthenticationProviderImpl(
            firebaseAuthenticationManager = sessionManagerDependencies.firebaseAuthenticationManager
        )
    }

    override val intuneAuthenticationProvider: IntuneAuthenticationProvider by lazy {
        IntuneAuthenticationProviderImpl(
            intuneAuthenticationManager = sessionManagerDependencies.intuneAuthenticationManager
        )
    }

    override val keyManagerAuthenticationProvider: KeyManagerAuthenticationProvider by lazy {
        KeyManagerAuthenticationProviderImpl(
            keyManagerAuthenticationManager = sessionManagerDependencies.keyManagerAuthenticationManager
        )
    }

    override val keyManagerInformationProvider: KeyManagerInformationProvider by lazy {
        KeyManagerInformationProviderImpl(
            keyManagerInformationManager = sessionManagerDependencies.keyManagerInformationManager
        )
    }

    override val podAuthenticationProvider: PodAuthenticationProvider by lazy {
        PodAuthenticationProviderImpl(
            podAuthenticationManager = sessionManagerDependencies.podAuthenticationManager
        )
    }

    override val podInformationProvider: PodInformationProvider by lazy {
        PodInformationProviderImpl(
            podInformationManager = sessionManagerDependencies.podInformationManager
        )
    }

    override val pubNubConfigurationProvider: PubNubConfigurationProvider by lazy {
        PubNubConfigurationProviderImpl(
            pubNubConfigurationManager = sessionManagerDependencies.pubNubConfigurationManager
        )
    }

    /**
     * Because of the lazy delegate, all callers share one TrustedDeviceAuthenticationProviderImpl,
     * and its blocking property still runs runBlocking on every read.
     */
    override val trustedDeviceAuthenticationProvider: TrustedDeviceAuthenticationProvider by lazy {
        TrustedDeviceAuthenticationProviderImpl(
            trustedDeviceAuthenticationManager = sessionManagerDependencies.trustedDeviceAuthenticationManager
        )
    }

    /**
     * Follows the same pattern: a single shared UserInformationProviderImpl wraps the
     * userInformationManager from the dependencies.
     */
    override val userInformationProvider: UserInformationProvider by lazy {
        UserInformationProviderImpl(
            userInformationManager = sessionManagerDependencies.userInformationManager
        )
    }
}
