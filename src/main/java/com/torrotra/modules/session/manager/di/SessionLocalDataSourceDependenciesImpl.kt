/*
 * Builds each session local data source on demand. Each one wraps the same-named DAO from the
 * single SessionDatabaseDependencies passed in at construction. Every data source property is a
 * lazy delegate, so constructing the container creates nothing and does not touch the database
 * dependencies. The first read of a property reads the DAO getter, wraps the DAO in the matching
 * Impl class, and caches the result for the lifetime of this container. Later reads return that
 * same instance.
 */
package com.torrotra.modules.session.manager.di

import com.torrotra.modules.session.database.di.SessionDatabaseDependencies
import com.torrotra.modules.session.manager.local.AnalyticsInformationLocalDataSource
import com.torrotra.modules.session.manager.local.AnalyticsInformationLocalDataSourceImpl
import com.torrotra.modules.session.manager.local.FirebaseAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.FirebaseAuthenticationLocalDataSourceImpl
import com.torrotra.modules.session.manager.local.IntuneAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.IntuneAuthenticationLocalDataSourceImpl
import com.torrotra.modules.session.manager.local.KeyManagerAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.KeyManagerAuthenticationLocalDataSourceImpl
import com.torrotra.modules.session.manager.local.KeyManagerInformationLocalDataSource
import com.torrotra.modules.session.manager.local.KeyManagerInformationLocalDataSourceImpl
import com.torrotra.modules.session.manager.local.MeetingAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.MeetingAuthenticationLocalDataSourceImpl
import com.torrotra.modules.session.manager.local.PodAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.PodAuthenticationLocalDataSourceImpl
import com.torrotra.modules.session.manager.local.PodInformationLocalDataSource
import com.torrotra.modules.session.manager.local.PodInformationLocalDataSourceImpl
import com.torrotra.modules.session.manager.local.PubNubConfigurationLocalDataSource
import com.torrotra.modules.session.manager.local.PubNubConfigurationLocalDataSourceImpl
import com.torrotra.modules.session.manager.local.TrustedDeviceAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.TrustedDeviceAuthenticationLocalDataSourceImpl
import com.torrotra.modules.session.manager.local.UserInformationLocalDataSource
import com.torrotra.modules.session.manager.local.UserInformationLocalDataSourceImpl

/**
 * The database dependencies are the only input. Because they are also an overriding val, callers
 * holding the interface see the same object the data sources were built from. Two containers
 * created over the same database dependencies give two separate sets of data source instances.
 */
class SessionLocalDataSourceDependenciesImpl(
    override val sessionDatabaseDependencies: SessionDatabaseDependencies
) : SessionLocalDataSourceDependencies {
    /**
     * by lazy uses the default synchronized mode. If two threads read this property at once, only
     * one AnalyticsInformationLocalDataSourceImpl is created and both threads get it. If the
     * initializer throws, nothing is cached and the next read runs it again.
     */
    override val analyticsInformationLocalDataSource: AnalyticsInformationLocalDataSource by lazy {
        AnalyticsInformationLocalDataSourceImpl(sessionDatabaseDependencies.analyticsInformationDao)
    }

    /**
     * Like every property in this class, this pairs one data source type with the DAO of the same
     * name. The DAO getter is not called until this property is first read, so any error from it
     * shows up at that read rather than when the container is constructed.
     */
    override val firebaseAuthenticationLocalDataSource: FirebaseAuthenticationLocalDataSource by lazy {
        FirebaseAuthenticationLocalDataSourceImpl(sessionDatabaseDependencies.firebaseAuthenticationDao)
    }

    override val intuneAuthenticationLocalDataSource: IntuneAuthenticationLocalDataSource by lazy {
        IntuneAuthenticationLocalDataSourceImpl(sessionDatabaseDependencies.intuneAuthenticationDao)
    }

    /**
     * The two key manager sources read different DAO properties, keyManagerAuthenticationDao here
     * and keyManagerInformationDao below. Each has its own lazy instance.
     */
    override val keyManagerAuthenticationLocalDataSource: KeyManagerAuthenticationLocalDataSource by lazy {
        KeyManagerAuthenticationLocalDataSourceImpl(sessionDatabaseDependencies.keyManagerAuthenticationDao)
    }

    override val keyManagerInformationLocalDataSource: KeyManagerInformationLocalDataSource by lazy {
        KeyManagerInformationLocalDataSourceImpl(sessionDatabaseDependencies.keyManagerInformationDao)
    }

    override val meetingAuthenticationLocalDataSource: MeetingAuthenticationLocalDataSource by lazy {
        MeetingAuthenticationLocalDataSourceImpl(sessionDatabaseDependencies.meetingAuthenticationDao)
    }

    /**
     * This is kept apart from podInformationLocalDataSource: each reads a different DAO property
     * and caches its own instance.
     */
    override val podAuthenticationLocalDataSource: PodAuthenticationLocalDataSource by lazy {
        PodAuthenticationLocalDataSourceImpl(sessionDatabaseDependencies.podAuthenticationDao)
    }

    override val podInformationLocalDataSource: PodInformationLocalDataSource by lazy {
        PodInformationLocalDataSourceImpl(sessionDatabaseDependencies.podInformationDao)
    }

    override val pubNubConfigurationLocalDataSource: PubNubConfigurationLocalDataSource by lazy {
        PubNubConfigurationLocalDataSourceImpl(sessionDatabaseDependencies.pubNubConfigurationDao)
    }

    override val trustedDeviceAuthenticationLocalDataSource: TrustedDeviceAuthenticationLocalDataSource by lazy {
        TrustedDeviceAuthenticationLocalDataSourceImpl(sessionDatabaseDependencies.trustedDeviceAuthenticationDao)
    }

    /**
     * This is the last of the eleven lazily built sources. A data source added to
     * SessionLocalDataSourceDependencies needs a matching override here, or this class will not
     * compile.
     */
    override val userInformationLocalDataSource: UserInformationLocalDataSource by lazy {
        UserInformationLocalDataSourceImpl(sessionDatabaseDependencies.userInformationDao)
    }
}
