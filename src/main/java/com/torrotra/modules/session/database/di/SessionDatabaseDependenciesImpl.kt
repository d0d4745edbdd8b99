/*
 * Builds the session database on demand from a Context and a SQLite open-helper factory, and hands
 * out its DAOs. Every property is a Kotlin lazy delegate, so nothing is constructed until it is
 * first read, and the value is then cached for the life of this object. Each DAO property goes
 * through sessionDatabase, so reading any of them first creates the database instance. Every DAO
 * therefore comes from that one instance.
 */
package com.torrotra.modules.session.database.di

import android.content.Context

import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.torrotra.modules.session.database.SessionDatabase
import com.torrotra.modules.session.database.dao.AnalyticsInformationDao
import com.torrotra.modules.session.database.dao.FirebaseAuthenticationDao
import com.torrotra.modules.session.database.dao.IntuneAuthenticationDao
import com.torrotra.modules.session.database.dao.KeyManagerAuthenticationDao
import com.torrotra.modules.session.database.dao.KeyManagerInformationDao
import com.torrotra.modules.session.database.dao.MeetingAuthenticationDao
import com.torrotra.modules.session.database.dao.PodAuthenticationDao
import com.torrotra.modules.session.database.dao.PodInformationDao
import com.torrotra.modules.session.database.dao.PubNubConfigurationDao
import com.torrotra.modules.session.database.dao.TrustedDeviceAuthenticationDao
import com.torrotra.modules.session.database.dao.UserInformationDao

class SessionDatabaseDependenciesImpl(
    private val context: Context,
    private val factory: SupportSQLiteOpenHelper.Factory
) : SessionDatabaseDependencies {

    /**
     * Default lazy uses synchronized initialization, so concurrent first reads from several
     * threads still construct only one SessionDatabase. If construction throws, the exception
     * reaches the caller and is not cached, so the next read tries again.
     */
    override val sessionDatabase: SessionDatabase by lazy {
        SessionDatabase(context, factory)
    }

    /**
     * Reading this runs sessionDatabase's initializer if it has not run yet. The same chain holds
     * for each DAO property below, and the DAO accessor is called at most once per property.
     */
    override val analyticsInformationDao: AnalyticsInformationDao by lazy {
        sessionDatabase.analyticsInformationDao()
    }

    override val firebaseAuthenticationDao: FirebaseAuthenticationDao by lazy {
        sessionDatabase.firebaseAuthenticationDao()
    }

    override val intuneAuthenticationDao: IntuneAuthenticationDao by lazy {
        sessionDatabase.intuneAuthenticationDao()
    }

    override val keyManagerAuthenticationDao: KeyManagerAuthenticationDao by lazy {
        sessionDatabase.keyManagerAuthenticationDao()
    }

    override val keyManagerInformationDao: KeyManagerInformationDao by lazy {
        sessionDatabase.keyManagerInformationDao()
    }

    override val meetingAuthenticationDao: MeetingAuthenticationDao by lazy {
        sessionDatabase.meetingAuthenticationDao()
    }

    override val podAuthenticationDao: PodAuthenticationDao by lazy {
        sessionDatabase.podAuthenticationDao()
    }

    override val podInformationDao: PodInformationDao by lazy {
        sessionDatabase.podInformationDao()
    }

    override val pubNubConfigurationDao: PubNubConfigurationDao by lazy {
        sessionDatabase.pubNubConfigurationDao()
    }

    override val trustedDeviceAuthenticationDao: TrustedDeviceAuthenticationDao by lazy {
        sessionDatabase.trustedDeviceAuthenticationDao()
    }

    override val userInformationDao: UserInformationDao by lazy {
        sessionDatabase.userInformationDao()
    }
}
