/*
 * Declares the local data sources that the entitlement managers are built on, one for each stored
 * entity kind, next to the database dependencies they come from. Implementations decide how and
 * when each source is created.
 */
package com.torrotra.modules.entitlement.manager.di

import com.torrotra.modules.entitlement.database.di.EntitlementDatabaseDependencies
import com.torrotra.modules.entitlement.manager.local.MeetingEntitlementRuleLocalDataSource
import com.torrotra.modules.entitlement.manager.local.MeetingSettingLocalDataSource
import com.torrotra.modules.entitlement.manager.local.PodEntitlementLocalDataSource
import com.torrotra.modules.entitlement.manager.local.UserEntitlementLocalDataSource

interface EntitlementLocalDataSourceDependencies {
    /**
     * Supplies the DAO that each data source below wraps.
     */
    val entitlementDatabaseDependencies: EntitlementDatabaseDependencies

    val meetingEntitlementRuleLocalDataSource: MeetingEntitlementRuleLocalDataSource

    val meetingSettingLocalDataSource: MeetingSettingLocalDataSource

    val podEntitlementLocalDataSource: PodEntitlementLocalDataSource

    val userEntitlementLocalDataSource: UserEntitlementLocalDataSource
}
