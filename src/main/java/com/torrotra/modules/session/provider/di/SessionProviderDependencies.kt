/*
 * Declares the session providers a consumer can obtain from one object, so callers depend on this
 * interface rather than on how each provider is built.
 */
package com.torrotra.modules.session.provider.di

import com.torrotra.modules.session.provider.AnalyticsInformationProvider
import com.torrotra.modules.session.provider.FirebaseAuthenticationProvider
import com.torrotra.modules.session.provider.IntuneAuthenticationProvider
import com.torrotra.modules.session.provider.KeyManagerAuthenticationProvider
import com.torrotra.modules.session.provider.KeyManagerInformationProvider
import com.torrotra.modules.session.provider.PodAuthenticationProvider
import com.torrotra.modules.session.provider.PodInformationProvider
import com.torrotra.modules.session.provider.PubNubConfigurationProvider
import com.torrotra.modules.session.provider.TrustedDeviceAuthenticationProvider
import com.torrotra.modules.session.provider.UserInformationProvider

/**
 * All members are read-only, and the implementation shown builds each one lazily and returns the
 * same instance on later reads.
 */
interface SessionProviderDependencies {
    val analyticsInformationProvider: AnalyticsInformationProvider

    val firebaseAuthenticationProvider: FirebaseAuthenticationProvider

    val intuneAuthenticationProvider: IntuneAuthenticationProvider

    val keyManagerAuthenticationProvider: KeyManagerAuthenticationProvider

    val keyManagerInformationProvider: KeyManagerInformationProvider

    val podAuthenticationProvider: PodAuthenticationProvider

    val podInformationProvider: PodInformationProvider

    val pubNubConfigurationProvider: PubNubConfigurationProvider

    /**
     * Supplies the trusted-device token, whose implementation also offers a property that blocks.
     */
    val trustedDeviceAuthenticationProvider: TrustedDeviceAuthenticationProvider

    /**
     * Supplies the current user id, which may be null.
     */
    val userInformationProvider: UserInformationProvider
}
