/*
 * Wires each session manager implementation to its matching local data source, taken from the
 * SessionLocalDataSourceDependencies passed in, and exposes them through the
 * SessionManagerDependencies interface. Every manager is built lazily on first read and then
 * reused for the life of this object, so creating the container touches no data source. The
 * session manager alone receives the container itself instead of a data source.
 */
package com.torrotra.modules.session.manager.di

import com.torrotra.modules.session.manager.AnalyticsInformationManager
import com.torrotra.modules.session.manager.AnalyticsInformationManagerImpl
import com.torrotra.modules.session.manager.FirebaseAuthenticationManager
import com.torrotra.modules.session.manager.FirebaseAuthenticationManagerImpl
import com.torrotra.modules.session.manager.IntuneAuthenticationManager
import com.torrotra.modules.session.manager.IntuneAuthenticationManagerImpl
import com.torrotra.modules.session.manager.KeyManagerAuthenticationManager
import com.torrotra.modules.session.manager.KeyManagerAuthenticationManagerImpl
import com.torrotra.modules.session.manager.KeyManagerInformationManager
import com.torrotra.modules.session.manager.KeyManagerInformationManagerImpl
import com.torrotra.modules.session.manager.MeetingAuthenticationManager
import com.torrotra.modules.session.manager.MeetingAuthenticationManagerImpl
import com.torrotra.modules.session.manager.PodAuthenticationManager
import com.torrotra.modules.session.manager.PodAuthenticationManagerImpl
import com.torrotra.modules.session.manager.PodInformationManager
import com.torrotra.modules.session.manager.PodInformationManagerImpl
import com.torrotra.modules.session.manager.PubNubConfigurationManager
import com.torrotra.modules.session.manager.PubNubConfigurationManagerImpl
import com.torrotra.modules.session.manager.SessionManager
import com.torrotra.modules.session.manager.SessionManagerImpl
import com.torrotra.modules.session.manager.TrustedDeviceAuthenticationManager
import com.torrotra.modules.session.manager.TrustedDeviceAuthenticationManagerImpl
import com.torrotra.modules.session.manager.UserInformationManager
import com.torrotra.modules.session.manager.UserInformationManagerImpl

/**
 * Holds only the data-source container. Because every property below is lazy, constructing this
 * class reads none of its data sources; each one is fetched only when the manager that needs it is
 * first read. Kotlin's default lazy mode is synchronized, so concurrent first reads still yield
 * one instance per property.
 */
class SessionManagerDependenciesImpl(
        private val sessionLocalDataSourceDependencies: SessionLocalDataSourceDependencies
) : SessionManagerDependencies {

    /**
     * Created on first read from the analytics information data source; later reads return the
     * same instance.
     */
    override val analyticsInformationManager: AnalyticsInformationManager by lazy {
        AnalyticsInformationManagerImpl(
                analyticsInformationLocalDataSource = sessionLocalDataSourceDependencies.analyticsInformationLocalDataSource
        )
    }

    /**
     * Built on first access with the Firebase authentication data source, then cached.
     */
    override val firebaseAuthenticationManager: FirebaseAuthenticationManager by lazy {
        FirebaseAuthenticationManagerImpl(
                firebaseAuthenticationLocalDataSource = sessionLocalDataSourceDependencies.firebaseAuthenticationLocalDataSource
        )
    }

    /**
     * Built once, on first read, around the Intune authentication data source.
     */
    override val intuneAuthenticationManager: IntuneAuthenticationManager by lazy {
        IntuneAuthenticationManagerImpl(
                intuneAuthenticationLocalDataSource = sessionLocalDataSourceDependencies.intuneAuthenticationLocalDataSource
        )
    }

    /**
     * The key manager authentication data source is read only when this property is first used.
     */
    override val keyManagerAuthenticationManager: KeyManagerAuthenticationManager by lazy {
        KeyManagerAuthenticationManagerImpl(
                keyManagerAuthenticationLocalDataSource = sessionLocalDataSourceDependencies.keyManagerAuthenticationLocalDataSource
        )
    }

    /**
     * Lazily paired with the key manager information data source and reused afterwards.
     */
    override val keyManagerInformationManager: KeyManagerInformationManager by lazy {
        KeyManagerInformationManagerImpl(
                keyManagerInformationLocalDataSource = sessionLocalDataSourceDependencies.keyManagerInformationLocalDataSource
        )
    }

    /**
     * Created on first read from the meeting authentication data source.
     */
    override val meetingAuthenticationManager: MeetingAuthenticationManager by lazy {
        MeetingAuthenticationManagerImpl(
                meetingAuthenticationLocalDataSource = sessionLocalDataSourceDependencies.meetingAuthenticationLocalDataSource
        )
    }

    /**
     * Built once around the pod authentication data source on first access.
     */
    override val podAuthenticationManager: PodAuthenticationManager by lazy {
        PodAuthenticationManagerImpl(
                podAuthenticationLocalDataSource = sessionLocalDataSourceDependencies.podAuthenticationLocalDataSource
        )
    }

    /**
     * Lazily built with the pod information data source, then kept for later reads.
     */
    override val podInformationManager: PodInformationManager by lazy {
        PodInformationManagerImpl(
                podInformationLocalDataSource = sessionLocalDataSourceDependencies.podInformationLocalDataSource
        )
    }

    /**
     * Created on first read from the PubNub configuration data source and cached.
     */
    override val pubNubConfigurationManager: PubNubConfigurationManager by lazy {
        PubNubConfigurationManagerImpl(
                pubNubConfigurationLocalDataSource = sessionLocalDataSourceDependencies.pubNubConfigurationLocalDataSource
        )
    }

    /**
     * Receives this container rather than a single data source, so SessionManagerImpl has access
     * to the other managers through the SessionManagerDependencies interface. Because the call
     * sits inside lazy, the reference is handed over only after construction has finished, never
     * while the object is still being built.
     */
    override val sessionManager: SessionManager by lazy {
        SessionManagerImpl(sessionManagerDependencies = this)
    }

    /**
     * Built once, on first read, from the trusted device authentication data source.
     */
    override val trustedDeviceAuthenticationManager: TrustedDeviceAuthenticationManager by lazy {
        TrustedDeviceAuthenticationManagerImpl(
                trustedDeviceAuthenticationLocalDataSource = sessionLocalDataSourceDependencies.trustedDeviceAuthenticationLocalDataSource
        )
    }

    /**
     * Lazily created around the user information data source and reused afterwards.
     */
    override val userInformationManager: UserInformationManager by lazy {
        UserInformationManagerImpl(
                userInformationLocalDataSource = sessionLocalDataSourceDependencies.userInformationLocalDataSource
        )
    }

}
