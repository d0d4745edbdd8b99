/*
 * Declares what a session dependency container must expose for local storage. It has twelve
 * read-only properties: eleven local data sources and the SessionDatabaseDependencies they are
 * built from. SessionLocalDataSourceDependenciesImpl in this package builds each data source from
 * the matching DAO in that database object.
 */
package com.torrotra.modules.session.manager.di

import com.torrotra.modules.session.database.di.SessionDatabaseDependencies
import com.torrotra.modules.session.manager.local.AnalyticsInformationLocalDataSource
import com.torrotra.modules.session.manager.local.FirebaseAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.IntuneAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.KeyManagerAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.KeyManagerInformationLocalDataSource
import com.torrotra.modules.session.manager.local.MeetingAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.PodAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.PodInformationLocalDataSource
import com.torrotra.modules.session.manager.local.PubNubConfigurationLocalDataSource
import com.torrotra.modules.session.manager.local.TrustedDeviceAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.UserInformationLocalDataSource

/**
 * The interface declares only read-only vals. It does not say when instances are created or
 * whether repeated reads return the same object. Implementations decide that:
 * SessionLocalDataSourceDependenciesImpl creates each one lazily on first read and keeps it.
 */
interface SessionLocalDataSourceDependencies {
    val analyticsInformationLocalDataSource: AnalyticsInformationLocalDataSource
    val firebaseAuthenticationLocalDataSource: FirebaseAuthenticationLocalDataSource
    val intuneAuthenticationLocalDataSource: IntuneAuthenticationLocalDataSource
    val keyManagerAuthenticationLocalDataSource: KeyManagerAuthenticationLocalDataSource
    val keyManagerInformationLocalDataSource: KeyManagerInformationLocalDataSource
    val meetingAuthenticationLocalDataSource: MeetingAuthenticationLocalDataSource
    val podAuthenticationLocalDataSource: PodAuthenticationLocalDataSource
    val podInformationLocalDataSource: PodInformationLocalDataSource
    val pubNubConfigurationLocalDataSource: PubNubConfigurationLocalDataSource
    /**
     * The database dependencies are listed next to the data sources, so code holding only this
     * interface can still reach the DAOs. In the implementation this is the constructor argument
     * that every data source is built from.
     */
    val sessionDatabaseDependencies: SessionDatabaseDependencies
    val trustedDeviceAuthenticationLocalDataSource: TrustedDeviceAuthenticationLocalDataSource
    val userInformationLocalDataSource: UserInformationLocalDataSource
}
