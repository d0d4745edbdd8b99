/*
 * Implements the dependency contract by building the entitlement database from a context and an
 * open-helper factory, then taking each DAO from that one database instance. Nothing is created
 * until a property is first read.
 */
package com.torrotra.modules.entitlement.database.di

import android.content.Context

import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.torrotra.modules.entitlement.database.EntitlementDatabase
import com.torrotra.modules.entitlement.database.dao.MeetingEntitlementRuleDao
import com.torrotra.modules.entitlement.database.dao.MeetingSettingDao
import com.torrotra.modules.entitlement.database.dao.PodEntitlementDao
import com.torrotra.modules.entitlement.database.dao.UserEntitlementDao

class EntitlementDatabaseDependenciesImpl(
    private val context: Context,
    private val factory: SupportSQLiteOpenHelper.Factory
) : EntitlementDatabaseDependencies {

    /**
     * Built once, on first access. Kotlin's default lazy is synchronized, so concurrent first
     * reads still share a single database instance.
     */
    override val entitlementDatabase: EntitlementDatabase by lazy {
        EntitlementDatabase(context, factory)
    }

    /**
     * Each DAO is lazy too, so reading any DAO first forces the database above to be built. Later
     * reads return the cached DAO.
     */
    override val meetingEntitlementRuleDao: MeetingEntitlementRuleDao by lazy {
        entitlementDatabase.meetingEntitlementRuleDao()
    }

    override val meetingSettingDao: MeetingSettingDao by lazy {
        entitlementDatabase.meetingSettingDao()
    }

    override val podEntitlementDao: PodEntitlementDao by lazy {
        entitlementDatabase.podEntitlementDao()
    }

    override val userEntitlementDao: UserEntitlementDao by lazy {
        entitlementDatabase.userEntitlementDao()
    }
}
