/*
 * Declares the contract that hands out the entitlement database and its four DAOs as read-only
 * properties, so code using entitlement storage receives it through this interface instead of
 * constructing the database itself.
 */
package com.torrotra.modules.entitlement.database.di

import com.torrotra.modules.entitlement.database.EntitlementDatabase
import com.torrotra.modules.entitlement.database.dao.MeetingEntitlementRuleDao
import com.torrotra.modules.entitlement.database.dao.MeetingSettingDao
import com.torrotra.modules.entitlement.database.dao.PodEntitlementDao
import com.torrotra.modules.entitlement.database.dao.UserEntitlementDao

interface EntitlementDatabaseDependencies {
    val entitlementDatabase: EntitlementDatabase
    val userEntitlementDao: UserEntitlementDao
    val podEntitlementDao: PodEntitlementDao
    val meetingSettingDao: MeetingSettingDao
    val meetingEntitlementRuleDao: MeetingEntitlementRuleDao
}
