/*
 * Builds each entitlement local data source from its matching DAO on the supplied database
 * dependencies. Every property uses a Kotlin lazy delegate, so a source is created on first access
 * and the same instance is returned after that. The default lazy mode synchronizes that first
 * creation across threads. Nothing is read at construction, so the database dependencies are not
 * touched until a source is first needed.
 */
package com.torrotra.modules.entitlement.manager.di

import com.torrotra.modules.entitlement.database.di.EntitlementDatabaseDependencies
import com.torrotra.modules.entitlement.manager.local.MeetingEntitlementRuleLocalDataSource
import com.torrotra.modules.entitlement.manager.local.MeetingEntitlementRuleLocalDataSourceImpl
import com.torrotra.modules.entitlement.manager.local.MeetingSettingLocalDataSource
import com.torrotra.modules.entitlement.manager.local.MeetingSettingLocalDataSourceImpl
import com.torrotra.modules.entitlement.manager.local.PodEntitlementLocalDataSource
import com.torrotra.modules.entitlement.manager.local.PodEntitlementLocalDataSourceImpl
import com.torrotra.modules.entitlement.manager.local.UserEntitlementLocalDataSource
import com.torrotra.modules.entitlement.manager.local.UserEntitlementLocalDataSourceImpl

class EntitlementLocalDataSourceDependenciesImpl(
    override val entitlementDatabaseDependencies: EntitlementDatabaseDependencies
) : EntitlementLocalDataSourceDependencies {

    /**
     * Each source gets only its own DAO, which is read from the database dependencies at the
     * moment the source is first created.
     */
    override val meetingEntitlementRuleLocalDataSource: MeetingEntitlementRuleLocalDataSource by lazy {
        MeetingEntitlementRuleLocalDataSourceImpl(entitlementDatabaseDependencies.meetingEntitlementRuleDao)
    }

    override val meetingSettingLocalDataSource: MeetingSettingLocalDataSource by lazy {
        MeetingSettingLocalDataSourceImpl(entitlementDatabaseDependencies.meetingSettingDao)
    }

    override val podEntitlementLocalDataSource: PodEntitlementLocalDataSource by lazy {
        PodEntitlementLocalDataSourceImpl(entitlementDatabaseDependencies.podEntitlementDao)
    }

    override val userEntitlementLocalDataSource: UserEntitlementLocalDataSource by lazy {
        UserEntitlementLocalDataSourceImpl(entitlementDatabaseDependencies.userEntitlementDao)
    }
}
