/*
 * Declares what the session database module exposes: the SessionDatabase itself plus one read-only
 * DAO property per stored table. Callers can read these dependencies without knowing how they are
 * built. SessionDatabaseDependenciesImpl supplies them lazily from a single database instance.
 */
package com.torrotra.modules.session.database.di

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

interface SessionDatabaseDependencies {

    val analyticsInformationDao: AnalyticsInformationDao

    val firebaseAuthenticationDao: FirebaseAuthenticationDao

    val intuneAuthenticationDao: IntuneAuthenticationDao

    val keyManagerAuthenticationDao: KeyManagerAuthenticationDao

    val keyManagerInformationDao: KeyManagerInformationDao

    val meetingAuthenticationDao: MeetingAuthenticationDao

    val podAuthenticationDao: PodAuthenticationDao

    val podInformationDao: PodInformationDao

    val pubNubConfigurationDao: PubNubConfigurationDao

    /**
     * In the implementation, every DAO property below and above is obtained from this one
     * instance, so all DAOs share the same database.
     */
    val sessionDatabase: SessionDatabase

    val trustedDeviceAuthenticationDao: TrustedDeviceAuthenticationDao

    val userInformationDao: UserInformationDao
}
